/*
 * Holds a list of records, each made of seven strings read only through getters; nothing here
 * parses or checks them.
 */
package com.rennovex.bean;

import java.util.List;

/**
 * Lease bill: one record per instalment.
 */
public class AccountBean {
    /**
     * Has no initializer, so it stays null unless the data sets it.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Amounts stay text, so the "0" test on yu_qi_money is a string match; "0.00", for example,
     * does not match.
     */
    public static class RecordsBean {
        private String qi_shu;
        private String start_date;
        private String end_date;
        private String ying_shou_money;
        private String shi_shou_money;
        /**
         * Overdue amount; exactly "0" means nothing is overdue.
         */
        private String yu_qi_money;
        /**
         * Passed on as the "goodsId" extra of GoodsDetActivity.
         */
        private String item_id;

        public String getQi_shu() {
            return qi_shu;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getYing_shou_money() {
            return ying_shou_money;
        }

        public String getShi_shou_money() {
            return shi_shou_money;
        }

        public String getYu_qi_money() {
            return yu_qi_money;
        }

        public String getItem_id() {
            return item_id;
        }
    }
}
