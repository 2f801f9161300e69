package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of ARTICLE_TAB: the tabs of the home screen.
 */
public class HomeArticleTab {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
