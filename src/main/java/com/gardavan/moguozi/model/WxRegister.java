package com.gardavan.moguozi.model;

/**
 * Reply of WX_LOGIN with code 2 (WeChat account not bound yet): {"data":{"unionid":".."}}.
 */
public class WxRegister {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String unionid;

        public String getUnionid() {
            return unionid;
        }
    }
}
