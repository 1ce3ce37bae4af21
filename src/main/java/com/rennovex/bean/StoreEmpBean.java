/*
 * Holds a list of entries, each a value string and a label string read only through getters.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Salespeople of one store.
 */
public class StoreEmpBean {
    /**
     * Has no initializer, so it stays null unless the data sets it.
     */
    private List<EmpArrBean> emp_arr;

    public List<EmpArrBean> getEmp_arr() {
        return emp_arr;
    }

    public static class EmpArrBean {
        /**
         * Employee id, later sent as current_service_store_emp_id.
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
