/*
 * Holds a parsed artwork-list answer as plain data: a status and an info string at the top, then
 * response_data, whose artworks list holds one ArtworksEntity per work. Nothing here computes or
 * checks values. Every setter stores its argument as given and every getter returns it, so nulls
 * and malformed numbers pass straight through to the caller. A caller reads getResponse_data, then
 * getArtworks, then each entry, and checks each step for null.
 */
package com.meltevo.artmaster.model;

import java.util.List;

/**
 * Description: 作品列表Model
 */
public class ArtWorkModel {

    /**
     * These two fields repeat those in ModelBase instead of inheriting them, so an ArtWorkModel
     * can't be passed where a ModelBase is expected.
     */
    private String response_status;
    private String response_info;

    /**
     * Null when the answer has no response_data; check it before reading artworks.
     */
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
         * May be null or empty, and these are distinct cases, so a loop over getArtworks needs a
         * null check first.
         */
        private List<ArtworksEntity> artworks;

        public void setArtworks(List<ArtworksEntity> artworks) {
            this.artworks = artworks;
        }

        public List<ArtworksEntity> getArtworks() {
            return artworks;
        }

        public static class ArtworksEntity {
            private String create_year;
            /**
             * Both prices are kept as text, not numbers. A caller that does arithmetic must parse
             * them, and Integer.parseInt throws NumberFormatException on null or "", so guard
             * before parsing.
             */
            private String pre_price;
            private String price;
            private String artist_name;
            /**
             * height and width are separate from imageHeight and imageWidth. Neither pair is
             * derived from the other here, and all four are strings.
             */
            private String height;
            private String image_url;
            private String name;
            private String width;
            private String imageHeight;
            private String imageWidth;
            private String id;
            /**
             * If this value is passed to StatusHelper.GetArtStatus, check it for null first. For
             * example, "3" maps to 已售出 and "5" falls through to 未知.
             */
            private String artwork_status;
            private String type;

            public void setCreate_year(String create_year) {
                this.create_year = create_year;
            }

            public void setPre_price(String pre_price) {
                this.pre_price = pre_price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setImageHeight(String imageHeight) {
                this.imageHeight = imageHeight;
            }

            public void setImageWidth(String imageWidth) {
                this.imageWidth = imageWidth;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setArtwork_status(String artwork_status) {
                this.artwork_status = artwork_status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getArtwork_status() {
                return artwork_status;
            }

            public String getImageWidth() {
                return imageWidth;
            }

            public String getCreate_year() {
                return create_year;
            }

            public String getPre_price() {
                return pre_price;
            }

            public String getPrice() {
                return price;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getHeight() {
                return height;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public String getWidth() {
                return width;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getImageHeight() {
                return imageHeight;
            }
        }
    }
}
