/*
 * Pairs a goods object (banner images, price, name, title and city name) with a list of stores.
 * The store type is nested here and is also used by BaoYangDetBean's store list. All values are
 * strings or string lists, exposed only through getters.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Detail of a care / inspection package (also returned for shop goods) with the stores that serve
 * it.
 */
public class WbGoodBean {
    private GoodsBean goods;
    /**
     * Has no initializer, so it stays null unless the data sets it.
     */
    private List<WbStoreListBean> wbStoreList;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<WbStoreListBean> getWbStoreList() {
        return wbStoreList;
    }

    public static class GoodsBean {
        private List<String> detail_banner_img;
        private String sale_price;
        private String goods_name;
        private String goods_title;
        private String city_name;

        public List<String> getDetail_banner_img() {
            return detail_banner_img;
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

        public String getCity_name() {
            return city_name;
        }
    }

    /**
     * Coordinates stay as text here, and conversion to numbers happens where they are used.
     */
    public static class WbStoreListBean {
        private String store_name;
        private String store_address;
        /**
         * Numeric strings, parsed with Double.parseDouble for navigation.
         */
        private String latitude;
        /**
         * Parsed like latitude; a null or non-numeric value makes Double.parseDouble throw
         * NullPointerException or NumberFormatException.
         */
        private String longitude;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
