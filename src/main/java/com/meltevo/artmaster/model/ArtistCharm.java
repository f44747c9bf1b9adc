/*
 * Wraps the answer that carries one artist's personal_charm text. Status and info come from
 * ModelBase, and response_data, which may be null, holds the single string that ArtistListModel
 * entries also carry under that name.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 艺术家个人魅力Model
 */
public class ArtistCharm extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        private String personal_charm;

        public void setPersonal_charm(String personal_charm) {
            this.personal_charm = personal_charm;
        }

        public String getPersonal_charm() {
            return personal_charm;
        }
    }
}
