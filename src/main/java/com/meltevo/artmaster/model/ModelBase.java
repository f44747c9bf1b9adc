/*
 * Holds the response_status and response_info strings that ArtistCharm, BankCardModel,
 * DefaultBankcard, Introduction and LoginModel inherit, each adding its own response_data.
 */
package com.meltevo.artmaster.model;

/**
 * Description: ModelBase
 */
public class ModelBase {

    private String response_status;
    private String response_info;

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public void setResponse_info(String response_info) {
        this.response_info = response_info;
    }

    public String getResponse_status() {
        return response_status;
    }

    public String getResponse_info() {
        return response_info;
    }
}
