/*
 * Wraps a list of OrderListBean elements, each a flat set of ten String fields with getters and
 * setters. Nothing is computed or checked. Every field is null until set, and the outer getter
 * hands back the stored list itself rather than a copy.
 */
package com.rennovex.bean;

import java.util.List;

public class CarOrdListBean {

    /**
     * Null until setOrderList runs, so callers iterating it must check for null as well as for an
     * empty list.
     */
    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public static class OrderListBean {
        private String brand_name;

        private String cover_img;
        private String order_id;
        private String order_num;
        private String ding_jin_date;

        private String ding_jin_money;

        /**
         * Held as a String here, while CarOrderDetBean.OrderBean holds order_type as an Integer,
         * so the same value needs different handling in the two classes.
         */
        private String order_type;

        private String ding_jin_pay_type;
        /**
         * order_type_tag and ding_jin_pay_type_tag sit beside order_type and ding_jin_pay_type as
         * separate fields; nothing here keeps each pair consistent.
         */
        private String order_type_tag;

        private String ding_jin_pay_type_tag;

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getDing_jin_date() {
            return ding_jin_date;
        }

        public void setDing_jin_date(String ding_jin_date) {
            this.ding_jin_date = ding_jin_date;
        }

        public String getDing_jin_money() {
            return ding_jin_money;
        }

        public void setDing_jin_money(String ding_jin_money) {
            this.ding_jin_money = ding_jin_money;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getDing_jin_pay_type() {
            return ding_jin_pay_type;
        }

        public void setDing_jin_pay_type(String ding_jin_pay_type) {
            this.ding_jin_pay_type = ding_jin_pay_type;
        }

        public String getOrder_type_tag() {
            return order_type_tag;
        }

        public void setOrder_type_tag(String order_type_tag) {
            this.order_type_tag = order_type_tag;
        }

        public String getDing_jin_pay_type_tag() {
            return ding_jin_pay_type_tag;
        }

        public void setDing_jin_pay_type_tag(String ding_jin_pay_type_tag) {
            this.ding_jin_pay_type_tag = ding_jin_pay_type_tag;
        }
    }
}
