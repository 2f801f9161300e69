/*
 * Getter-only list of withdrawal records, filled from JSON keys of the same names.
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of WITHDRAWAL_DETAIL. status: 0 under review, 1 paid, 2 failed (content is the reason).
 */
public class WithdrawDetail {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String money;
        /**
         * The status decides how content is read: for status 2 it holds the failure reason.
         */
        private int status;
        private String content;
        /**
         * Read as a long. Nothing here converts it.
         */
        private long addtime;

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
