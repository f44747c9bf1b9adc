/*
 * Wraps a login answer: status and info from ModelBase, then response_data holding one
 * ArtistEntity with the artist's ids, phone fields, name, job title and image URL. As in the other
 * models, nothing is validated, so a caller checks response_data and artist for null before
 * reading fields.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 登录Model
 */
public class LoginModel extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * A single artist object rather than a list, and null when the answer has none.
         */
        private ArtistEntity artist;

        public void setArtist(ArtistEntity artist) {
            this.artist = artist;
        }

        public ArtistEntity getArtist() {
            return artist;
        }

        public static class ArtistEntity {
            /**
             * user_id and id are separate ints, both 0 when absent. Nothing here ties one to the
             * other, so pick the one the next call expects.
             */
            private int user_id;
            private String pay_code;
            /**
             * mobile and user_phone are two separate String fields. Nothing here copies one into
             * the other, so one may be set while the other is null.
             */
            private String mobile;
            private String user_phone;
            private String profile_image_url;
            private String real_name;
            private int id;
            private String job_title;

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setPay_code(String pay_code) {
                this.pay_code = pay_code;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public void setProfile_image_url(String profile_image_url) {
                this.profile_image_url = profile_image_url;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getPay_code() {
                return pay_code;
            }

            public String getMobile() {
                return mobile;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getProfile_image_url() {
                return profile_image_url;
            }

            public String getReal_name() {
                return real_name;
            }

            public int getId() {
                return id;
            }

            public String getJob_title() {
                return job_title;
            }
        }
    }
}
