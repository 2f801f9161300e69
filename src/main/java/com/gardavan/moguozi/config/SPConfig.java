/*
 * Holds the key names for the user values kept in storage, such as the token, user id and union
 * id.
 */
package com.gardavan.moguozi.config;

public class SPConfig {
    public static String USER_ID = "userid";
    public static String KEY_TOKEN = "token";
    public static String KEY_USERNAME = "username";
    public static String KEY_REALNAME = "realname";
    public static String KEY_ALIPAY = "alipay";
    public static String KEY_USER_TYPE = "userType";
    /**
     * OkGoUtil.post saves the unionid under this key when the server answers with code 2.
     */
    public static String UNION_ID = "unionid";
    public static String KEY_ISPOP = "ispop";
}
