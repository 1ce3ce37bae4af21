/*
 * Groups five independent lists, each of a different nested element type, with getters and setters
 * only. ZuCheArrBean, GouCheArrBean and WbGoodsArrBean implement Serializable, while
 * TopSwiperArrBean, HotGoodsArrBean and the outer class do not. Only elements of those three types
 * can go through Java serialization. Every field is null until set, and every getter returns the
 * stored reference.
 */
package com.rennovex.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageBean {


    /**
     * Each list is independent; a null or empty list for one leaves the others unaffected, so
     * callers check each one separately.
     */
    private List<TopSwiperArrBean> top_swiper_arr;
    private List<ZuCheArrBean> zu_che_arr;
    private List<GouCheArrBean> gou_che_arr;
    private List<HotGoodsArrBean> hot_goods_arr;
    private List<WbGoodsArrBean> wb_goods_arr;

    public List<TopSwiperArrBean> getTop_swiper_arr() {
        return top_swiper_arr;
    }

    public void setTop_swiper_arr(List<TopSwiperArrBean> top_swiper_arr) {
        this.top_swiper_arr = top_swiper_arr;
    }

    public List<ZuCheArrBean> getZu_che_arr() {
        return zu_che_arr;
    }

    public void setZu_che_arr(List<ZuCheArrBean> zu_che_arr) {
        this.zu_che_arr = zu_che_arr;
    }

    public List<GouCheArrBean> getGou_che_arr() {
        return gou_che_arr;
    }

    public void setGou_che_arr(List<GouCheArrBean> gou_che_arr) {
        this.gou_che_arr = gou_che_arr;
    }

    public List<HotGoodsArrBean> getHot_goods_arr() {
        return hot_goods_arr;
    }

    public void setHot_goods_arr(List<HotGoodsArrBean> hot_goods_arr) {
        this.hot_goods_arr = hot_goods_arr;
    }

    public List<WbGoodsArrBean> getWb_goods_arr() {
        return wb_goods_arr;
    }

    public void setWb_goods_arr(List<WbGoodsArrBean> wb_goods_arr) {
        this.wb_goods_arr = wb_goods_arr;
    }

    /**
     * type, url and link are plain Strings; nothing here ties the content of link to type, so any
     * branching on type belongs to the caller.
     */
    public static class TopSwiperArrBean {

        private String url;
        private String type;
        private String link;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Serializable with no declared serialVersionUID, so changing fields breaks reading of
     * instances serialized before the change. The List<String> fields serialize only if the list
     * objects assigned are themselves Serializable.
     */
    public static class ZuCheArrBean implements Serializable {
        private List<String> tag_one;
        private String car_model_id;
        private String yue_zu;
        private String brand_name;
        /**
         * remain is a String like the money fields, so treating it as a count requires parsing
         * plus a null and non-numeric check.
         */
        private String remain;
        private String cover_img;
        private List<String> tag_two;
        private String type;

        public String getCar_model_id() {
            return car_model_id;
        }

        public void setCar_model_id(String car_model_id) {
            this.car_model_id = car_model_id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public List<String> getTag_one() {
            return tag_one;
        }

        public void setTag_one(List<String> tag_one) {
            this.tag_one = tag_one;
        }

        public List<String> getTag_two() {
            return tag_two;
        }

        public void setTag_two(List<String> tag_two) {
            this.tag_two = tag_two;
        }

        public String getYue_zu() {
            return yue_zu;
        }

        public void setYue_zu(String yue_zu) {
            this.yue_zu = yue_zu;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemain() {
            return remain;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }
    }

    /**
     * Shares car_model_id, cover_img, the tag lists, type and brand_name with ZuCheArrBean but has
     * no common supertype, so code handling both must branch on the class.
     */
    public static class GouCheArrBean implements Serializable {

        private String car_model_id;
        private String cover_img;
        private List<String> tag_one;
        private List<String> tag_two;
        /**
         * shou_fu and gc_guide_price match field names in GouCheBean but are separate storage;
         * updating one object leaves the other unchanged.
         */
        private String shou_fu;
        private String type;
        private String gc_guide_price;
        private String brand_name;

        public String getCar_model_id() {
            return car_model_id;
        }

        public void setCar_model_id(String car_model_id) {
            this.car_model_id = car_model_id;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public List<String> getTag_one() {
            return tag_one;
        }

        public void setTag_one(List<String> tag_one) {
            this.tag_one = tag_one;
        }

        public List<String> getTag_two() {
            return tag_two;
        }

        public void setTag_two(List<String> tag_two) {
            this.tag_two = tag_two;
        }

        public String getShou_fu() {
            return shou_fu;
        }

        public void setShou_fu(String shou_fu) {
            this.shou_fu = shou_fu;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGc_guide_price() {
            return gc_guide_price;
        }

        public void setGc_guide_price(String gc_guide_price) {
            this.gc_guide_price = gc_guide_price;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }

    /**
     * Not Serializable, unlike WbGoodsArrBean, so writing one with ObjectOutputStream throws
     * NotSerializableException.
     */
    public static class HotGoodsArrBean {


        private String goods_id;
        private String goods_name;
        private String sale_price;

        private String home_cover_img;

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

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }


        public String getHome_cover_img() {
            return home_cover_img;
        }

        public void setHome_cover_img(String home_cover_img) {
            this.home_cover_img = home_cover_img;
        }
    }

    /**
     * Adds goods_title and city_name to the fields of HotGoodsArrBean and, unlike it, implements
     * Serializable, with the same serialVersionUID behaviour as the other serializable nested
     * classes.
     */
    public static class WbGoodsArrBean implements Serializable {

        private String goods_id;
        private String goods_name;
        private String goods_title;
        private String sale_price;
        private String home_cover_img;

        private String city_name;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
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

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getHome_cover_img() {
            return home_cover_img;
        }

        public void setHome_cover_img(String home_cover_img) {
            this.home_cover_img = home_cover_img;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
