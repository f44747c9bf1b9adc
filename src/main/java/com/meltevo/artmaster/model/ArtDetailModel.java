package com.meltevo.artmaster.model;

/**
 * Description: 作品详情Model（art/artwork_detail_info），response_data.artwork 为该作品
 */
public class ArtDetailModel extends ModelBase {

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        private ArtworkEntity artwork;

        public void setArtwork(ArtworkEntity artwork) {
            this.artwork = artwork;
        }

        public ArtworkEntity getArtwork() {
            return artwork;
        }

        /**
         * price is a number; the other fields are Strings as the server sends them.
         */
        public static class ArtworkEntity {
            private double price;
            private String width;
            private String height;
            private String type;
            private String name;
            private String create_year;
            private String artist_name;
            private String image_url;
            private String artwork_status;

            public void setPrice(double price) {
                this.price = price;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCreate_year(String create_year) {
                this.create_year = create_year;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setArtwork_status(String artwork_status) {
                this.artwork_status = artwork_status;
            }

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
