/*
 * Gson model of an artwork detail reply. The status fields come from ModelBase, and response_data
 * holds one artwork with its price, size, type, name, year, artist, image URL and status. Fields
 * are filled only by Gson from JSON keys of the same names, so a renamed field no longer receives
 * its value.
 */
package com.meltevo.artmaster.model;

/**
 * Description: 作品详情Model（art/artwork_detail_info），response_data.artwork 为该作品
 */
public class ArtDetailModel extends ModelBase {

    /**
     * Null when the reply has no response_data, so callers must check it before reading the
     * artwork.
     */
    private ResponseDataEntity response_data;

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        private ArtworkEntity artwork;

        public ArtworkEntity getArtwork() {
            return artwork;
        }

        /**
         * price is a number; the other fields are Strings as the server sends them.
         */
        public static class ArtworkEntity {
            /**
             * Filled from a JSON number; when the key is absent it stays at 0.0.
             */
            private double price;
            /**
             * Width and height are kept as text, so their unit and format are whatever the server
             * sends.
             */
            private String width;
            private String height;
            private String type;
            private String name;
            private String create_year;
            private String artist_name;
            private String image_url;
            private String artwork_status;

            public double getPrice() {
                return price;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getCreate_year() {
                return create_year;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getArtwork_status() {
                return artwork_status;
            }
        }
    }
}
