/*
 * Carries a verification-code reply: status and info strings plus a data wrapper holding a session
 * id and the code, both Strings, read through getResponse_data(), which may return null.
 */
package com.meltevo.artmaster.model;

public class VerificationCodeModel {

    private String response_status;
    private String response_info;
    private ResponseDataEntity response_data;

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public void setResponse_info(String response_info) {
        this.response_info = response_info;
    }

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public String getResponse_status() {
        return response_status;
    }

    public String getResponse_info() {
        return response_info;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    /**
     * In RegisterModel session_id sits on the outer object; here it is nested one level down
     * inside this wrapper.
     */
    public static class ResponseDataEntity {

        private String session_id;
        /**
         * Kept as a String, so leading zeros survive, e.g. "0123" stays four characters where an
         * int would become 123.
         */
        private String verification_code;

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public void setVerification_code(String verification_code) {
            this.verification_code = verification_code;
        }

        public String getSession_id() {
            return session_id;
        }

        public String getVerification_code() {
            return verification_code;
        }
    }
}
