package com.rennovex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner slide: the image to load and an optional title.
 */
public class DataBean {
    public String imageUrl;
    public String title;

    public DataBean(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }

    /**
     * Sample slides for screens that have no data of their own yet.
     */
    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("banner1", "示例一"));
        list.add(new DataBean("banner2", "示例二"));
        list.add(new DataBean("banner3", "示例三"));
        return list;
    }
}
