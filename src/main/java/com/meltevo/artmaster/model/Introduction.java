/*
 * Wraps the answer that carries one introduction text. Status and info come from ModelBase, and
 * response_data, possibly null, holds a single string that ArtistListModel entries also carry
 * under that name.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 个人介绍Model
 */
public class Introduction extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        private String introduction;

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
