/*
 * Carries an order-list reply. The class adds a data wrapper to what ModelBase declares, the
 * wrapper holds a list of orders, and each order is a small Serializable record with eight fields.
 * Callers reach an order through getResponse_data().getOrders().get(i), and each step may be null.
 * Three order fields are ints and the rest are Strings, and OrdersEntity adds a toString that
 * prints all eight.
 */
package com.meltevo.artmaster.model;

import java.io.Serializable;
import java.util.List;

/**
 * Only response_data is declared here; everything else the reply exposes comes from ModelBase.
 */
public class OrderListModel extends ModelBase{

    private ResponseDataEntity response_data;

    public void setResponse_data(ResponseDataEntity response_data) {
        this.response_data = response_data;
    }

    public ResponseDataEntity getResponse_data() {
        return response_data;
    }

    public static class ResponseDataEntity {

        /**
         * The list is stored and returned by reference, so adding or removing through getOrders()
         * changes this object; it stays null if never set, which differs from an empty list.
         */
        private List<OrdersEntity> orders;

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        /**
         * Serializable only at this level, so a single order can go through Java serialization
         * while the list wrapper and outer class cannot; all eight fields are String or int, which
         * serialize without extra work.
         */
        public static class OrdersEntity implements Serializable{

            private String order_generate_time;
            /**
             * order_status, user_id and price are ints, so an unset value reads as 0 and cannot be
             * told apart from a real 0.
             */
            private int order_status;
            private int user_id;
            private int price;
            private String user_name;
            private String id;
            private String artwork_image_url_small;
            private String product_name;

            public void setOrder_generate_time(String order_generate_time) {
                this.order_generate_time = order_generate_time;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setArtwork_image_url_small(String artwork_image_url_small) {
                this.artwork_image_url_small = artwork_image_url_small;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getOrder_generate_time() {
                return order_generate_time;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getUser_id() {
                return user_id;
            }

            public int getPrice() {
                return price;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getId() {
                return id;
            }

            public String getArtwork_image_url_small() {
                return artwork_image_url_small;
            }

            public String getProduct_name() {
                return product_name;
            }

            /**
             * Quotes each String field and leaves ints bare; a null String prints inside the
             * quotes, e.g. a null id gives id='null'.
             */
            @Override
            public String toString() {
                return "OrdersEntity{" +
                        "order_generate_time='" + order_generate_time + '\'' +
                        ", order_status=" + order_status +
                        ", user_id=" + user_id +
                        ", price=" + price +
                        ", user_name='" + user_name + '\'' +
                        ", id='" + id + '\'' +
                        ", artwork_image_url_small='" + artwork_image_url_small + '\'' +
                        ", product_name='" + product_name + '\'' +
                        '}';
            }
        }
    }

}
