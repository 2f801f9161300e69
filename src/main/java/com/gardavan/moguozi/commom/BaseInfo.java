package com.gardavan.moguozi.commom;

/**
 * The envelope every server reply carries: {"code":1,"msg":"..."}. code 1 is success, 2 an
 * unbound WeChat account, 4 an expired token.
 */
public class BaseInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
