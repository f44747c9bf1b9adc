/*
 * Carries an artwork-list reply in three levels: status and info strings with a data wrapper, the
 * wrapper with a list of artworks, and each artwork as thirteen String fields. Access runs through
 * getResponse_data().getArtworks(), and any level may be null. Setters store and getters return
 * the same references, with no conversion or check.
 */
package com.meltevo.artmaster.model;

import java.util.List;

/**
 * Artwork-list response, laid out as ArtWorkModel. Every field starts null.
 */
public class testmode {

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
         * Stored and returned by reference; null when never set, which differs from an empty list.
         */
        private List<ArtworksEntity> artworks;

        public void setArtworks(List<ArtworksEntity> artworks) {
            this.artworks = artworks;
        }

        public List<ArtworksEntity> getArtworks() {
            return artworks;
        }

        /**
         * One artwork as flat text; the setters list starts with setArtwork_status while the
         * getters end with getArtwork_status, which changes nothing at run time.
         */
        public static class ArtworksEntity {

            /**
             * imageWidth and imageHeight sit beside width and height; they are four separate
             * fields, and nothing here derives one pair from the other.
             */
            private String imageWidth;
            /**
             * pre_price and price are both text, so a difference needs both parsed, e.g.
             * Double.parseDouble("120") - Double.parseDouble("100") gives 20.0, while a null value
             * throws NullPointerException.
             */
            private String pre_price;
            private String artist_name;
            private String imageHeight;
            private String price;
            private String name;
            private String width;
            private String id;
            private String height;
            private String image_url;
            private String type;
            /**
             * create_year is text, so compareTo orders by characters: "999" sorts after "2000".
             */
            private String create_year;
            /**
             * artwork_status is text, so checks on it compare strings, not numbers.
             */
            private String artwork_status;

            public void setArtwork_status(String artwork_status) {
                this.artwork_status = artwork_status;
            }

            public void setImageWidth(String imageWidth) {
                this.imageWidth = imageWidth;
            }

            public void setPre_price(String pre_price) {
                this.pre_price = pre_price;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public void setImageHeight(String imageHeight) {
                this.imageHeight = imageHeight;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCreate_year(String create_year) {
                this.create_year = create_year;
            }

            public String getImageWidth() {
                return imageWidth;
            }

            public String getPre_price() {
                return pre_price;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getImageHeight() {
                return imageHeight;
            }

            public String getPrice() {
                return price;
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

            public String getHeight() {
                return height;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getType() {
                return type;
            }

            public String getCreate_year() {
                return create_year;
            }

            public String getArtwork_status() {
                return artwork_status;
            }
        }
    }
}
