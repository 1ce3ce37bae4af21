package com.rennovex.bean;

/**
 * Driving-licence recognition result (also the data of the update-driver reply). Only the
 * licence validity is read, by IDCardActivity.
 */
public class JszBean {

    private String jia_shi_zheng_date;

    public String getJia_shi_zheng_date() {
        return jia_shi_zheng_date;
    }
}
