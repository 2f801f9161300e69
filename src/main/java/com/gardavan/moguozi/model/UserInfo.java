/*
 * Getter-only mirror of the user record under data, with field names equal to the JSON keys.
 */
package com.gardavan.moguozi.model;

/**
 * Reply of GET_USER_INFO.
 */
public class UserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String username;
        private String realname;
        private String alipay;
        /**
         * The three gold amounts are doubles, unlike the string amounts in the reward models.
         * Formatting them as text is left to the caller.
         */
        private double allgold;
        private double gold;
        private double stopgold;
        /**
         * An int flag read as is.
         */
        private int is_popularize;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getRealname() {
            return realname;
        }

        public String getAlipay() {
            return alipay;
        }

        public double getAllgold() {
            return allgold;
        }

        public double getGold() {
            return gold;
        }

        public double getStopgold() {
            return stopgold;
        }

        public int getIs_popularize() {
            return is_popularize;
        }
    }
}
