package com.gardavan.moguozi.model;

/**
 * Reply of UPDATE. data is null when no newer version exists.
 */
public class UpDate {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String downloadurl;

        public String getContent() {
            return content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }
    }
}
