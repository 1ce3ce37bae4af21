/*
 * Wraps one goods object that holds two lists of image strings plus its price, name and title
 * strings.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Detail of one shop goods item.
 */
public class GoodsDetBean {
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        /**
         * Banner images and detail images are separate lists, and either is null unless the data
         * sets it.
         */
        private List<String> detail_banner_img;
        private List<String> detail_img;
        private String sale_price;
        private String goods_name;
        private String goods_title;

        public List<String> getDetail_banner_img() {
            return detail_banner_img;
        }

        public List<String> getDetail_img() {
            return detail_img;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_title() {
            return goods_title;
        }
    }
}
