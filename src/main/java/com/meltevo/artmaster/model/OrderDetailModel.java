/*
 * Carries one order-detail reply in three nested levels. The outer object holds a status string,
 * an info string and a data wrapper. The wrapper holds a single order, and the order holds twenty
 * flat String fields covering consignee, buyer, artist, product, prices, times and payment. No
 * type holds logic: each field is set and read only through its own setter and getter, and nothing
 * checks or converts a value on the way in or out. Reading an order field takes
 * getResponse_data().getOrder() first, and both steps can yield null.
 */
package com.meltevo.artmaster.model;

/**
 * Holds one order-detail response: a status, an info text and a nested data object. A field the
 * answer leaves out stays null, so callers must null-check each level before reaching the order.
 */
public class OrderDetailModel {

    /**
     * Held as a String here, while RegisterModel keeps its status as an int, so a status check on
     * this class compares text, e.g. "1".equals(getResponse_status()), not numbers.
     */
    private String response_status;
    private String response_info;
    /**
     * Null until setResponse_data is called; the getter hands back the same object that was set,
     * so changes made through it show up here.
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

    /**
     * Wrapper level with a single order and no other field.
     */
    public static class ResponseDataEntity {

        private OrderEntity order;

        public void setOrder(OrderEntity order) {
            this.order = order;
        }

        public OrderEntity getOrder() {
            return order;
        }

        /**
         * Flat record of one order; every field, prices and times included, is a String kept
         * exactly as given.
         */
        public static class OrderEntity {

            private String consignee_address;
            /**
             * total_price, final_payment and price are text, so arithmetic needs parsing first:
             * Double.parseDouble("12.5") gives 12.5, while a null value throws
             * NullPointerException and "" throws NumberFormatException.
             */
            private String total_price;
            /**
             * create_time and book_time stay unparsed strings; any ordering or formatting of them
             * is left to callers.
             */
            private String create_time;
            private String artist_name;
            private String user_name;
            /**
             * pay_number is text, so leading zeros and any separators survive exactly as set.
             */
            private String pay_number;
            private String consignee_name;
            private String final_payment;
            private String message;
            /**
             * artist_id, artId, user_id and uorder_id are separate fields with no link kept
             * between them; each setter changes only its own field.
             */
            private String artist_id;
            private String order_details;
            private String consignee_phone;
            private String product_name;
            /**
             * artId is camel case while its neighbours use underscores; the field name is the JSON
             * key.
             */
            private String artId;
            private String book_time;
            private String user_id;
            private String price;
            private String uorder_id;
            private String artwork_image_url_small;
            /**
             * status is text as well, unlike OrderListModel.OrdersEntity, where order_status is an
             * int.
             */
            private String status;

            public void setConsignee_address(String consignee_address) {
                this.consignee_address = consignee_address;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setArtist_name(String artist_name) {
                this.artist_name = artist_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setPay_number(String pay_number) {
                this.pay_number = pay_number;
            }

            public void setConsignee_name(String consignee_name) {
                this.consignee_name = consignee_name;
            }

            public void setFinal_payment(String final_payment) {
                this.final_payment = final_payment;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setArtist_id(String artist_id) {
                this.artist_id = artist_id;
            }

            public void setOrder_details(String order_details) {
                this.order_details = order_details;
            }

            public void setConsignee_phone(String consignee_phone) {
                this.consignee_phone = consignee_phone;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setArtId(String artId) {
                this.artId = artId;
            }

            public void setBook_time(String book_time) {
                this.book_time = book_time;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setUorder_id(String uorder_id) {
                this.uorder_id = uorder_id;
            }

            public void setArtwork_image_url_small(String artwork_image_url_small) {
                this.artwork_image_url_small = artwork_image_url_small;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getConsignee_address() {
                return consignee_address;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPay_number() {
                return pay_number;
            }

            public String getConsignee_name() {
                return consignee_name;
            }

            public String getFinal_payment() {
                return final_payment;
            }

            public String getMessage() {
                return message;
            }

            public String getArtist_id() {
                return artist_id;
            }

            public String getOrder_details() {
                return order_details;
            }

            public String getConsignee_phone() {
                return consignee_phone;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getArtId() {
                return artId;
            }

            public String getBook_time() {
                return book_time;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getPrice() {
                return price;
            }

            public String getUorder_id() {
                return uorder_id;
            }

            public String getArtwork_image_url_small() {
                return artwork_image_url_small;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
