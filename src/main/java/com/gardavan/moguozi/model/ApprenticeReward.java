/*
 * Getter-only data classes matching the reply's nested JSON, a total string plus a goldData list.
 * Their field names are the JSON keys.
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of APPRENTICE_REWARD: what one apprentice has earned for the master, record by record.
 */
public class ApprenticeReward {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, displayed as given.
         */
        private String reward_money;
        private List<GoldDataBean> goldData;

        public String getReward_money() {
            return reward_money;
        }

        public List<GoldDataBean> getGoldData() {
            return goldData;
        }

        public static class GoldDataBean {
            private String gold;
            private String remark;
            /**
             * In seconds. ApprenticeRewardAdapter turns it into milliseconds.
             */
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
}
