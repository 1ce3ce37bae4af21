/*
 * Wraps a single order: its item list, whose type is reused from BcGoodListBean, and twelve string
 * fields read only through getters. Sharing the item type means an item parsed here has exactly
 * the fields of an item in the order list.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Detail of one of the driver's shop-goods orders.
 */
public class MyGoodsBean {
    /**
     * Null unless the data includes an order object.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    /**
     * order_money, sub_money and pay_money are kept as text, so any sum or comparison between them
     * needs parsing first.
     */
    public static class OrderBean {
        /**
         * The detail shows the first item only, so it must not be empty.
         */
        private List<BcGoodListBean.OrderItemBean> order_item;
        private String out_trade_no;
        private String order_money;
        private String sub_money;
        private String pay_money;
        private String pay_time;
        private String pay_type;
        private String order_remark;
        private String send_status_tag;
        private String send_desc;
        private String shou_huo_ren_name;
        private String shou_huo_ren_mobile;
        private String shou_huo_small_address;

        public List<BcGoodListBean.OrderItemBean> getOrder_item() {
            return order_item;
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

        public String getSend_status_tag() {
            return send_status_tag;
        }

        public String getSend_desc() {
            return send_desc;
        }

        public String getShou_huo_ren_name() {
            return shou_huo_ren_name;
        }

        public String getShou_huo_ren_mobile() {
            return shou_huo_ren_mobile;
        }

        public String getShou_huo_small_address() {
            return shou_huo_small_address;
        }
    }
}
