/*
 * Same nested shape as ListPage, with separate classes so each screen parses its own type. The
 * article list is at getData().getData().
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of GET_LIST_PAGE for a child category, as ArticleFragment lists it:
 * {"data":{"data":[article, ...]}}.
 */
public class TitleCategory {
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
            private String title;
            private String banner;
            /**
             * In seconds. TitleCategoryAdapter multiplies it by 1000L before formatting.
             */
            private long create_time;
            private int read_count;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBanner() {
                return banner;
            }

            public long getCreate_time() {
                return create_time;
            }

            public int getRead_count() {
                return read_count;
            }
        }
    }
}
