/*
 * Data classes shaped like the reply's JSON, with fields named after its snake_case keys. They
 * have only getters and no setters or field constructors, so their values are filled by a
 * reflective JSON parser, and renaming a field loses that key.
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of APPRENTICE_LIST: the count, the reward earned from apprentices and the apprentices.
 */
public class ApprenticeList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read as an int and kept apart from apprentice_list, so it need not equal that list's
         * size.
         */
        private int total;
        /**
         * Kept as a string and displayed as received, and never parsed as a number.
         */
        private String reward_money;
        private List<ApprenticeListBean> apprentice_list;

        public int getTotal() {
            return total;
        }

        public String getReward_money() {
            return reward_money;
        }

        public List<ApprenticeListBean> getApprentice_list() {
            return apprentice_list;
        }

        public static class ApprenticeListBean {
            private int apprentice_id;
            private String apprentice_name;
            private String apprentice_mobile;
            /**
             * In seconds. ApprenticeListAdapter multiplies it by 1000 before formatting.
             */
            private long create_time;
            /**
             * This apprentice's share, shown in the row as 奖励…元.
             */
            private String reward_money;

            public int getApprentice_id() {
                return apprentice_id;
            }

            public String getApprentice_name() {
                return apprentice_name;
            }

            public String getApprentice_mobile() {
                return apprentice_mobile;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getReward_money() {
                return reward_money;
            }
        }
    }
}
