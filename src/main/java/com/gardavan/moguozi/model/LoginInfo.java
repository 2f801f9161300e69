package com.gardavan.moguozi.model;

/**
 * Reply of LOGIN, LOGIN_CODE and WX_LOGIN: {"code":1,"msg":"..","data":{...}}.
 */
public class LoginInfo {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
