package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of REWARD_RECORD: the user's gold records, newest first. create_time is in seconds.
 */
public class RewardRecord {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gold;
        private String remark;
        private long create_time;

        public String getGold() {
            return gold;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
