/*
 * Getter-only data classes whose field names are the reply's JSON keys. Each entry holds an id, a
 * name, two icon strings and an is_child int, and nothing here checks or converts them.
 */
package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of ARTICLE_CATEGORY: the categories under one pid.
 */
public class CategoryInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private String icon_open;
        /**
         * An int read straight from JSON. Nothing in this class interprets it.
         */
        private int is_child;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_open() {
            return icon_open;
        }

        public int getIs_child() {
            return is_child;
        }
    }
}
