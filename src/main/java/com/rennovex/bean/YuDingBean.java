package com.rennovex.bean;

import java.util.List;

/**
 * City and teams (stores) offered when booking a car.
 */
public class YuDingBean {
    private String city_name;
    private List<StoreArrBean> store_arr;

    public String getCity_name() {
        return city_name;
    }

    public List<StoreArrBean> getStore_arr() {
        return store_arr;
    }

    public static class StoreArrBean {
        /**
         * Store id, sent as store_id to get-store-emp-arr.
         */
        private String value;
        private String label;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }
    }
}
