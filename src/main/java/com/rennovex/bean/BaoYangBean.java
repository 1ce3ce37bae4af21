/*
 * Holds two lists of record objects, one of MaiRecordsBean and one of SongRecordsBean, with plain
 * getters and setters and no logic. The two nested classes declare the same ten String fields and
 * accessors but are separate types with no common supertype. A change to one is not carried to the
 * other, and a list of one cannot hold the other. The outer class does not implement Serializable,
 * while both nested classes do.
 */
package com.rennovex.bean;

import java.io.Serializable;
import java.util.List;

public class BaoYangBean {
    /**
     * Null until setMaiRecords runs; the getter returns this same list reference, so changes made
     * through it are seen by every holder of this bean.
     */
    private List<MaiRecordsBean> maiRecords;
    /**
     * Kept apart from maiRecords; setting one list never touches the other, and either may be null
     * or empty on its own.
     */
    private List<SongRecordsBean> songRecords;

    public List<MaiRecordsBean> getMaiRecords() {
        return maiRecords;
    }

    public void setMaiRecords(List<MaiRecordsBean> maiRecords) {
        this.maiRecords = maiRecords;
    }

    public List<SongRecordsBean> getSongRecords() {
        return songRecords;
    }

    public void setSongRecords(List<SongRecordsBean> songRecords) {
        this.songRecords = songRecords;
    }

    /**
     * Implements Serializable without declaring serialVersionUID, so the runtime derives one from
     * the class shape; adding, removing or retyping a field makes previously serialized instances
     * fail to deserialize.
     */
    public static class MaiRecordsBean implements Serializable {

        private String out_trade_no;
        private String goods_id;
        private String goods_name;
        private String goods_title;
        /**
         * Counts and money values are kept as String, so callers must parse them and handle null
         * or non-numeric text themselves.
         */
        private String goods_count;

        private String sale_price;

        private String pay_money;
        private String home_cover_img;

        /**
         * used and used_tag are independent fields; setting one never updates the other, so both
         * must be set if both are read.
         */
        private String used;
        private String used_tag;

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getHome_cover_img() {
            return home_cover_img;
        }

        public void setHome_cover_img(String home_cover_img) {
            this.home_cover_img = home_cover_img;
        }

        public String getUsed_tag() {
            return used_tag;
        }

        public void setUsed_tag(String used_tag) {
            this.used_tag = used_tag;
        }
    }

    /**
     * Declares the same fields as MaiRecordsBean and has the same serialVersionUID behaviour, but
     * code that handles both must treat them as different classes.
     */
    public static class SongRecordsBean implements Serializable {


        private String out_trade_no;
        private String goods_id;
        private String goods_name;
        private String goods_title;
        private String goods_count;

        private String sale_price;

        private String pay_money;
        private String home_cover_img;

        private String used;
        private String used_tag;

        public String getUsed() {
            return used;
        }

        public void setUsed(String used) {
            this.used = used;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getHome_cover_img() {
            return home_cover_img;
        }

        public void setHome_cover_img(String home_cover_img) {
            this.home_cover_img = home_cover_img;
        }

        public String getUsed_tag() {
            return used_tag;
        }

        public void setUsed_tag(String used_tag) {
            this.used_tag = used_tag;
        }
    }
}
