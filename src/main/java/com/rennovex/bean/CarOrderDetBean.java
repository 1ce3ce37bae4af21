/*
 * Wraps one OrderBean, a flat record of String fields plus an Integer order_type, exposed only
 * through getters and setters. The outer class holds a single object rather than a list, unlike
 * CarOrdListBean. Neither class validates or derives anything, so every value is exactly what was
 * last set, or null.
 */
package com.rennovex.bean;

public class CarOrderDetBean {

    /**
     * Null until setOrder runs, so callers must check it before reading any nested field.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {

        private String brand_name;

        private String cover_img;
        private String order_id;
        private String order_num;
        private String ding_jin_date;
        private String ding_jin_money;

        private String ding_jin_pay_type;
        /**
         * Integer rather than int, so an absent value stays null, and unboxing it into an int, for
         * example in a switch or an == comparison with an int, throws NullPointerException.
         */
        private Integer order_type;
        private String order_type_tag;

        /**
         * These dates are stored as String with no format enforced here, so any parsing and its
         * failures fall to the caller.
         */
        private String year_check_date;
        private String jqx_end_date;
        private String syx_end_date;


        /**
         * status and the jz_ fields are plain Strings; nothing in this class ties which of them
         * are filled to the value of order_type.
         */
        private String status;
        private String jz_ya_jin;
        private String jz_qi_shu;
        private String jz_zu_jin;
        private String qr_code;

        private String bind_car_plate_num;

        /**
         * rz_shou_fu, rz_qi_shu and rz_yue_gong are separate text values; nothing here checks that
         * they agree with each other or that they parse as numbers.
         */
        private String rz_shou_fu;
        private String rz_qi_shu;
        private String rz_yue_gong;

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

        public String getDing_jin_pay_type() {
            return ding_jin_pay_type;
        }

        public void setDing_jin_pay_type(String ding_jin_pay_type) {
            this.ding_jin_pay_type = ding_jin_pay_type;
        }

        /**
         * Returns the boxed value as stored, which may be null.
         */
        public Integer getOrder_type() {
            return order_type;
        }

        public void setOrder_type(Integer order_type) {
            this.order_type = order_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getQr_code() {
            return qr_code;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        public String getJz_ya_jin() {
            return jz_ya_jin;
        }

        public void setJz_ya_jin(String jz_ya_jin) {
            this.jz_ya_jin = jz_ya_jin;
        }

        public String getJz_qi_shu() {
            return jz_qi_shu;
        }

        public void setJz_qi_shu(String jz_qi_shu) {
            this.jz_qi_shu = jz_qi_shu;
        }

        public String getJz_zu_jin() {
            return jz_zu_jin;
        }

        public void setJz_zu_jin(String jz_zu_jin) {
            this.jz_zu_jin = jz_zu_jin;
        }

        public String getRz_shou_fu() {
            return rz_shou_fu;
        }

        public void setRz_shou_fu(String rz_shou_fu) {
            this.rz_shou_fu = rz_shou_fu;
        }

        public String getRz_qi_shu() {
            return rz_qi_shu;
        }

        public void setRz_qi_shu(String rz_qi_shu) {
            this.rz_qi_shu = rz_qi_shu;
        }

        public String getRz_yue_gong() {
            return rz_yue_gong;
        }

        public void setRz_yue_gong(String rz_yue_gong) {
            this.rz_yue_gong = rz_yue_gong;
        }

        public String getBind_car_plate_num() {
            return bind_car_plate_num;
        }

        public void setBind_car_plate_num(String bind_car_plate_num) {
            this.bind_car_plate_num = bind_car_plate_num;
        }

        public String getOrder_type_tag() {
            return order_type_tag;
        }

        public void setOrder_type_tag(String order_type_tag) {
            this.order_type_tag = order_type_tag;
        }

        public String getYear_check_date() {
            return year_check_date;
        }

        public void setYear_check_date(String year_check_date) {
            this.year_check_date = year_check_date;
        }

        public String getJqx_end_date() {
            return jqx_end_date;
        }

        public void setJqx_end_date(String jqx_end_date) {
            this.jqx_end_date = jqx_end_date;
        }

        public String getSyx_end_date() {
            return syx_end_date;
        }

        public void setSyx_end_date(String syx_end_date) {
            this.syx_end_date = syx_end_date;
        }
    }
}
