/*
 * Holds four values with plain accessors: three Strings and one primitive int.
 */
package com.rennovex.bean;

public class VersionBean {
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and a comparison against it
     * cannot tell an absent value from a real zero.
     */
    private int version_android_code;
    private String version_android_name;
    private String down_android_url;
    /**
     * goods_show is text, not a boolean, so callers must compare it as a String and handle null.
     */
    private String goods_show;

    public int getVersion_android_code() {
        return version_android_code;
    }

    public void setVersion_android_code(int version_android_code) {
        this.version_android_code = version_android_code;
    }

    public String getVersion_android_name() {
        return version_android_name;
    }

    public void setVersion_android_name(String version_android_name) {
        this.version_android_name = version_android_name;
    }

    public String getDown_android_url() {
        return down_android_url;
    }

    public void setDown_android_url(String down_android_url) {
        this.down_android_url = down_android_url;
    }

    public String getGoods_show() {
        return goods_show;
    }

    public void setGoods_show(String goods_show) {
        this.goods_show = goods_show;
    }
}
