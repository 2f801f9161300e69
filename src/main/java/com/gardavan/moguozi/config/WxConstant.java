/*
 * Holds the WeChat application id as a single mutable static string.
 */
package com.gardavan.moguozi.config;

public class WxConstant {
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
