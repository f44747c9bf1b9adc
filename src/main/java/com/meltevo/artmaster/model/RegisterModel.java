/*
 * Holds a registration reply as three flat fields, an int status, an info string and a session id
 * string, each with a plain setter and getter.
 */
package com.meltevo.artmaster.model;

public class RegisterModel {

    /**
     * An int here, unlike the String status in most sibling models, so an unset status reads as 0.
     */
    private int response_status;
    private String response_info;
    private String session_id;

    public void setResponse_status(int response_status) {
        this.response_status = response_status;
    }

    public void setResponse_info(String response_info) {
        this.response_info = response_info;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getResponse_status() {
        return response_status;
    }

    public String getResponse_info() {
        return response_info;
    }

    public String getSession_id() {
        return session_id;
    }
}
