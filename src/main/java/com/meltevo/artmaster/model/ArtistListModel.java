/*
 * Holds a parsed artist-list answer: top-level status and info strings, then response_data with a
 * list of ArtistsEntity, one per artist. Each accessor only stores or returns a field, so null
 * checks fall to the caller at every level, from getResponse_data down to each artist. Only the
 * entry type is Serializable, so a single artist can be passed on by serialization while the list
 * and its wrappers can't.
 */
package com.meltevo.artmaster.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 艺术家列表Model
 */
public class ArtistListModel {

    /**
     * Declared here again rather than inherited from ModelBase, as in ArtWorkModel, so code
     * written against ModelBase can't take this class.
     */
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

        private List<ArtistsEntity> artists;

        public void setArtists(List<ArtistsEntity> artists) {
            this.artists = artists;
        }

        public List<ArtistsEntity> getArtists() {
            return artists;
        }

        /**
         * Serializable, and holds only String fields, so default serialization writes all twelve
         * of them. No serialVersionUID is declared, so the runtime derives one from the class
         * shape. Adding, removing or retyping a field changes that value, and reading a copy
         * written before the change then fails with InvalidClassException.
         */
        public static class ArtistsEntity implements Serializable {
            private String gender;
            private String province;
            private String real_name;
            private String profile_image_url;
            private String job_title;
            private String id;
            private String representative_artwork_url;
            /**
             * personal_charm and introduction repeat the field names of ArtistCharm and
             * Introduction. The types are separate, though, and nothing copies values between
             * them.
             */
            private String personal_charm;
            private String introduction;
            /**
             * artPrice uses camelCase like imageHeight and imageWidth, while the other fields use
             * underscores. Renaming any field changes the key it maps to. All three are text and
             * must be parsed before numeric use.
             */
            private String artPrice;
            private String imageHeight;
            private String imageWidth;

            public void setImageWidth(String imageWidth) {
                this.imageWidth = imageWidth;
            }

            public void setArtPrice(String artPrice) {
                this.artPrice = artPrice;
            }

            public void setRepresentative_artwork_url(String representative_artwork_url) {
                this.representative_artwork_url = representative_artwork_url;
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

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getJob_title() {
                return job_title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getId() {
                return id;
            }

            public String getPersonal_charm() {
                return personal_charm;
            }

            public void setPersonal_charm(String personal_charm) {
                this.personal_charm = personal_charm;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getImageHeight() {
                return imageHeight;
            }

            public void setImageHeight(String imageHeight) {
                this.imageHeight = imageHeight;
            }
        }
    }
}
