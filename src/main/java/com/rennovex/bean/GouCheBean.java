/*
 * Holds one flat record of String and List<String> fields plus a list of GouChePlanBean entries,
 * each with five String fields of its own. Fields are declared in two places: li_nian and
 * gou_che_plan_tips before their accessors, and the rest after them. Both groups behave the same
 * way: each value is null until set and is returned as stored. The top-level shou_fu and the
 * shou_fu in each plan entry are separate fields with nothing linking them.
 */
package com.rennovex.bean;

import java.util.List;

public class GouCheBean {

    private String li_nian;
    /**
     * The list is returned by reference, so adding or removing tips through the getter changes
     * this bean's state.
     */
    private List<String> gou_che_plan_tips;

    public List<String> getGou_che_plan_tips() {
        return gou_che_plan_tips;
    }

    public void setGou_che_plan_tips(List<String> gou_che_plan_tips) {
        this.gou_che_plan_tips = gou_che_plan_tips;
    }

    public String getLi_nian() {
        return li_nian;
    }

    public void setLi_nian(String li_nian) {
        this.li_nian = li_nian;
    }

    private String brand_name;
    private List<String> tag_one;
    private List<String> tag_two;
    private List<String> swiper_img;
    private String shou_fu;
    /**
     * Each entry is independent; nothing here enforces an order, a count or uniqueness among
     * plans.
     */
    private List<GouChePlanBean> gou_che_plan;
    private String gc_guide_price;
    private String che_shen_jie_gou;
    private String chang_kuan_gao;
    /**
     * These descriptive values are text, not numbers or enums, and carry whatever format was set.
     */
    private String neng_yuan_lei_xing;
    private String xu_hang_li_cheng;
    /**
     * The four share_ fields are independent Strings; none is built from the others, so each must
     * be set on its own.
     */
    private String share_title;
    private String share_content;
    private String share_img;
    private String share_url;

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

    public String getShou_fu() {
        return shou_fu;
    }

    public void setShou_fu(String shou_fu) {
        this.shou_fu = shou_fu;
    }

    public List<GouChePlanBean> getGou_che_plan() {
        return gou_che_plan;
    }

    public void setGou_che_plan(List<GouChePlanBean> gou_che_plan) {
        this.gou_che_plan = gou_che_plan;
    }

    public String getGc_guide_price() {
        return gc_guide_price;
    }

    public void setGc_guide_price(String gc_guide_price) {
        this.gc_guide_price = gc_guide_price;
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
     * shou_fu and shou_fu_wan are distinct fields; setting one leaves the other unchanged, so both
     * must be set if both are read.
     */
    public static class GouChePlanBean {
        private String shou_fu;

        public String getShou_fu() {
            return shou_fu;
        }

        public void setShou_fu(String shou_fu) {
            this.shou_fu = shou_fu;
        }

        public String getYue_gong() {
            return yue_gong;
        }

        public void setYue_gong(String yue_gong) {
            this.yue_gong = yue_gong;
        }

        public String getQi_shu() {
            return qi_shu;
        }

        public void setQi_shu(String qi_shu) {
            this.qi_shu = qi_shu;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getShou_fu_wan() {
            return shou_fu_wan;
        }

        public void setShou_fu_wan(String shou_fu_wan) {
            this.shou_fu_wan = shou_fu_wan;
        }

        /**
         * Declared after the accessors that use them, which Java allows for fields; their position
         * has no effect on behaviour.
         */
        private String yue_gong;
        private String qi_shu;
        private String tag;
        private String shou_fu_wan;
    }
}
