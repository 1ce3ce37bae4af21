/*
 * Holds one vehicle listing as plain mutable data: sharing text and links, several descriptive
 * strings, a monthly-fee string, image and tag lists, and a list of ZuChePlanBean entries that
 * each describe one plan. There is no logic, validation or constructor beyond the default, so
 * every field starts as null until its setter runs. All values, including numeric-looking ones,
 * are kept as String, which leaves parsing and formatting to whoever reads them.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Instances are filled field by field through the setters, and nothing here checks that a listing
 * is complete, so readers must handle any getter returning null.
 */
public class ZuCheBean {
    private String car_model_id;
    private String share_content;
    private String share_img;
    private String share_url;
    private String share_title;
    private String li_nian;
    private String xu_hang_li_cheng;
    private String neng_yuan_lei_xing;
    private String chang_kuan_gao;
    private String che_shen_jie_gou;
    private String brand_name;
    /**
     * This yue_zu is separate from the field of the same name in ZuChePlanBean, and setting one
     * never changes the other.
     */
    private String yue_zu;
    /**
     * The list setters store the reference they are given and the getters return that same object,
     * so adding to or clearing a returned list also changes this bean's contents.
     */
    private List<String> tag_two;
    private List<String> swiper_img;
    private List<String> tag_one;
    /**
     * Each element is one plan, kept in whatever order the caller set; an empty list and null are
     * distinct states that this class does not normalize.
     */
    private List<ZuChePlanBean> zu_che_plan;

    public String getCar_model_id() {
        return car_model_id;
    }

    public void setCar_model_id(String car_model_id) {
        this.car_model_id = car_model_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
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

    public List<String> getSwiper_img() {
        return swiper_img;
    }

    public void setSwiper_img(List<String> swiper_img) {
        this.swiper_img = swiper_img;
    }

    public String getYue_zu() {
        return yue_zu;
    }

    public void setYue_zu(String yue_zu) {
        this.yue_zu = yue_zu;
    }

    public List<ZuChePlanBean> getZu_che_plan() {
        return zu_che_plan;
    }

    public void setZu_che_plan(List<ZuChePlanBean> zu_che_plan) {
        this.zu_che_plan = zu_che_plan;
    }

    public String getChe_shen_jie_gou() {
        return che_shen_jie_gou;
    }

    public void setChe_shen_jie_gou(String che_shen_jie_gou) {
        this.che_shen_jie_gou = che_shen_jie_gou;
    }

    public String getChang_kuan_gao() {
        return chang_kuan_gao;
    }

    public void setChang_kuan_gao(String chang_kuan_gao) {
        this.chang_kuan_gao = chang_kuan_gao;
    }

    public String getNeng_yuan_lei_xing() {
        return neng_yuan_lei_xing;
    }

    public void setNeng_yuan_lei_xing(String neng_yuan_lei_xing) {
        this.neng_yuan_lei_xing = neng_yuan_lei_xing;
    }

    public String getXu_hang_li_cheng() {
        return xu_hang_li_cheng;
    }

    public void setXu_hang_li_cheng(String xu_hang_li_cheng) {
        this.xu_hang_li_cheng = xu_hang_li_cheng;
    }

    public String getLi_nian() {
        return li_nian;
    }

    public void setLi_nian(String li_nian) {
        this.li_nian = li_nian;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }



    /**
     * Declared static, so plans can be created and filled on their own without an enclosing
     * ZuCheBean; as in the outer class, every field is a String that defaults to null.
     */
    public static class ZuChePlanBean {

        private String qi_shu;
        private String yue_zu;
        private String mai_duan;
        private String tag;
        private String ya_jin;

        public String getQi_shu() {
            return qi_shu;
        }

        public void setQi_shu(String qi_shu) {
            this.qi_shu = qi_shu;
        }

        public String getYue_zu() {
            return yue_zu;
        }

        public void setYue_zu(String yue_zu) {
            this.yue_zu = yue_zu;
        }


        public String getYa_jin() {
            return ya_jin;
        }

        public void setYa_jin(String ya_jin) {
            this.ya_jin = ya_jin;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getMai_duan() {
            return mai_duan;
        }

        public void setMai_duan(String mai_duan) {
            this.mai_duan = mai_duan;
        }
    }


}
