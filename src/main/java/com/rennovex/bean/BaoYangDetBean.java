/*
 * Pairs one order with a store list. The store type is reused from WbGoodBean, so both beans carry
 * the same store fields: name, address, latitude and longitude. The order part holds sixteen
 * strings, exposed only through getters.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Detail of one care / inspection order with the stores where it can be used.
 */
public class BaoYangDetBean {
    /**
     * Null unless the data includes an order object.
     */
    private OrderBean order;
    /**
     * Shares WbGoodBean's store type, so a field added there appears in this list too.
     */
    private List<WbGoodBean.WbStoreListBean> storeList;

    public OrderBean getOrder() {
        return order;
    }

    public List<WbGoodBean.WbStoreListBean> getStoreList() {
        return storeList;
    }

    /**
     * order_money, sub_money and pay_money are kept as text, so any sum or comparison between them
     * needs parsing first.
     */
    public static class OrderBean {
        private String home_cover_img;
        private String goods_name;
        private String sale_price;
        private String goods_title;
        private String goods_count;
        private String out_trade_no;
        private String order_money;
        private String sub_money;
        private String pay_money;
        private String pay_time;
        private String pay_type;
        private String order_remark;
        private String car_plate_num;
        private String used_tag;
        private String used_time;
        /**
         * Content of the order's QR code.
         */
        private String qr_code;

        public String getHome_cover_img() {
            return home_cover_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getOrder_money() {
            return order_money;
        }

        public String getSub_money() {
            return sub_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public String getCar_plate_num() {
            return car_plate_num;
        }

        public String getUsed_tag() {
            return used_tag;
        }

        public String getUsed_time() {
            return used_time;
        }

        public String getQr_code() {
            return qr_code;
        }
    }
}
