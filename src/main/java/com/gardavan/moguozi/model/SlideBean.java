package com.gardavan.moguozi.model;

import java.util.List;

/**
 * Reply of GET_SLIDE. type 1 slides belong to the home banner, type 0 to the course banner.
 */
public class SlideBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String img;
        private String title;
        private int article_id;

        public int getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getArticle_id() {
            return article_id;
        }
    }
}
