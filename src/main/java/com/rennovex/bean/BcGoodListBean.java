/*
 * Holds a list of order records. Each record carries four strings and its list of items. The item
 * type defined here is also used by MyGoodsBean, so order lists and order details parse items with
 * the same fields.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * The driver's shop-goods orders.
 */
public class BcGoodListBean {
    /**
     * Has no initializer, so it stays null unless the data sets it.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String order_id;
        private String out_trade_no;
        /**
         * Shown verbatim as the order's status label.
         */
        private String send_status;
        private String pay_money;
        /**
         * The list shows the first item only, so an order needs at least one.
         */
        private List<OrderItemBean> order_item;

        public String getOrder_id() {
            return order_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSend_status() {
            return send_status;
        }

        public String getPay_money() {
            return pay_money;
        }

        public List<OrderItemBean> getOrder_item() {
            return order_item;
        }
    }

    /**
     * Also the item type of MyGoodsBean.OrderBean, so changing a field here changes both beans.
     */
    public static class OrderItemBean {
        private String home_cover_img;
        private String goods_name;
        private String goods_title;
        private String sale_price;
        /**
         * Kept as a string like the price; nothing here converts it to a number.
         */
        private String sale_count;

        public String getHome_cover_img() {
            return home_cover_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getSale_count() {
            return sale_count;
        }
    }
}
