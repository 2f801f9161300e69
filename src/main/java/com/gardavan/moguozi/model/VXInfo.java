package com.gardavan.moguozi.model;

/**
 * EventBus event posted by WXEntryActivity with the code of a granted WeChat login.
 */
public class VXInfo {
    private String code;

    public VXInfo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
