/*
 * Mirrors a doubly nested reply, with the row list reached through getData().getData(). One
 * DataBean class covers both row types, so fields that do not apply to a row's type stay at their
 * defaults.
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of GET_LIST_PAGE for a home tab: {"data":{"data":[row, ...]}}. A row's type is "text" or
 * "video".
 */
public class MainFragmentList {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            /**
             * Its value decides which fields are meaningful, for example video_url and video_image
             * for a video row.
             */
            private String type;
            private String title;
            private String banner;
            private int read_count;
            /**
             * In seconds.
             */
            private long create_time;
            /**
             * An int read as is. Nothing here interprets it.
             */
            private int top;
            /**
             * Only filled for rows whose type is video. Otherwise the field is left null.
             */
            private String video_url;
            private String video_image;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getBanner() {
                return banner;
            }

            public int getRead_count() {
                return read_count;
            }

            public long getCreate_time() {
                return create_time;
            }

            public int getTop() {
                return top;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_image() {
                return video_image;
            }
        }
    }
}
