/*
 * Carries an artist-list reply in three levels. The outer object holds status and info strings and
 * a data wrapper, the wrapper holds a list of artists, and each artist is twelve String fields
 * covering name, gender, province, title, price, images and text. Access runs through
 * getResponse_data().getArtists(), and any level may be null. Nothing converts or checks a value;
 * setters store and getters return the same references.
 */
package com.meltevo.artmaster.model;

import java.util.List;

/**
 * Has the same outer shape as the other reply models: status, info and one data wrapper.
 */
public class Test {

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

    public static class ResponseDataEntity {

        /**
         * Stored and returned by reference; null if never set, which a caller must check before
         * iterating.
         */
        private List<ArtistsEntity> artists;

        public void setArtists(List<ArtistsEntity> artists) {
            this.artists = artists;
        }

        public List<ArtistsEntity> getArtists() {
            return artists;
        }

        /**
         * One artist as flat text fields; camel-case names such as imageWidth sit beside
         * underscore names such as real_name, and each is kept as declared.
         */
        public static class ArtistsEntity {

            /**
             * imageWidth and imageHeight are Strings, so sizing math needs Integer.parseInt first,
             * e.g. "640" becomes 640, while null or "" throws NumberFormatException.
             */
            private String imageWidth;
            /**
             * artPrice is text too; no currency or number check is done.
             */
            private String artPrice;
            /**
             * representative_artwork_url and profile_image_url are stored as given, with no URL
             * check.
             */
            private String representative_artwork_url;
            private String gender;
            private String province;
            private String real_name;
            private String profile_image_url;
            private String id;
            private String personal_charm;
            /**
             * job_title also appears in UserInfo.ResponseDataEntity.UserInfoEntity, where it is
             * likewise a String.
             */
            private String job_title;
            private String imageHeight;
            private String introduction;

            public void setImageWidth(String imageWidth) {
                this.imageWidth = imageWidth;
            }

            public void setArtPrice(String artPrice) {
                this.artPrice = artPrice;
            }

            public void setRepresentative_artwork_url(String representative_artwork_url) {
                this.representative_artwork_url = representative_artwork_url;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setProfile_image_url(String profile_image_url) {
                this.profile_image_url = profile_image_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPersonal_charm(String personal_charm) {
                this.personal_charm = personal_charm;
            }

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public void setImageHeight(String imageHeight) {
                this.imageHeight = imageHeight;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;

            }

            public String getImageWidth() {
                return imageWidth;
            }

            public String getArtPrice() {
                return artPrice;
            }

            public String getRepresentative_artwork_url() {
                return representative_artwork_url;
            }

            public String getGender() {
                return gender;
            }

            public String getProvince() {
                return province;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getProfile_image_url() {
                return profile_image_url;
            }

            public String getId() {
                return id;
            }

            public String getPersonal_charm() {
                return personal_charm;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getImageHeight() {
                return imageHeight;
            }

            public String getIntroduction() {
                return introduction;
            }
        }
    }
}
