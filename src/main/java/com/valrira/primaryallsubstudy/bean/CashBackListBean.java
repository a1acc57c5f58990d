/*
 * Describes one cash-back record in ListBean: type, description, creation time and amount as
 * strings, plus an integer status. There are no setters, so the values come only from whatever
 * fills the private fields.
 */
package com.valrira.primaryallsubstudy.bean;

/**
 * The user's cash-back records.
 */
public class CashBackListBean {
    public static class ListBean {
        private String type;
        private String desc;
        private String create_time;
        private String money;
        private int status;

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
