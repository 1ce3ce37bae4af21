package com.rennovex.bean;

import java.util.List;

public class CityBean {
    private List<CityArrBean> city_arr;

    public List<CityArrBean> getCity_arr() {
        return city_arr;
    }

    public static class CityArrBean {
        private String city_name;
        /**
         * Telephone area code such as "0510"; a String keeps the leading zero.
         */
        private String city_code;

        public String getCity_name() {
            return city_name;
        }

        public String getCity_code() {
            return city_code;
        }
    }
}
