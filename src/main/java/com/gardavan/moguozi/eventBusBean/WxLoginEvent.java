/*
 * Immutable: the unionid is set once at construction and can only be read back.
 */
package com.gardavan.moguozi.eventBusBean;

//微信登录事件：未绑定手机号的微信用户的 unionid
public class WxLoginEvent {
    private String unionid;

    public WxLoginEvent(String unionid) {
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }
}
