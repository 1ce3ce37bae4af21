/*
 * Holds a list of goods entries, each five strings (id, cover image, name, title and price) read
 * only through getters.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Shop goods list.
 */
public class BcGoodsListBean {
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean {
        /**
         * The identifier stays a string and is never parsed here.
         */
        private String goods_id;
        private String home_cover_img;
        private String goods_name;
        private String goods_title;
        private String sale_price;

        public String getGoods_id() {
            return goods_id;
        }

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
    }
}
