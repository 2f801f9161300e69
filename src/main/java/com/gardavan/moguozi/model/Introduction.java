/*
 * Holds a title and a content string, both filled from JSON keys of the same names.
 */
package com.gardavan.moguozi.model;

/**
 * Reply of INTRODUCTION. content is HTML.
 */
public class Introduction {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
