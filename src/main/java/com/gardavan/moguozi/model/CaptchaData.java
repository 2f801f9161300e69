/*
 * Getter-only holder for two strings, filled from JSON keys of the same names.
 */
package com.gardavan.moguozi.model;

/**
 * The captcha's success result: {"token":"..","authenticate":".."}.
 */
public class CaptchaData {
    private String token;
    private String authenticate;

    public String getToken() {
        return token;
    }

    public String getAuthenticate() {
        return authenticate;
    }
}
