/*
 * Wraps OkGo GET and POST calls. Entries from a map, plus the stored token when requested, become
 * request parameters. The reply string is parsed into BaseInfo, and its code decides what happens
 * next. Code 1 passes the raw string to onSuccess. Any other code calls onException with the
 * server message and shows it as a toast. POST also opens the phone-binding screen and stores the
 * unionid on code 2, and on code 4 it clears stored preferences and opens login. Transport
 * failures go to onError with a toast. Both methods use REQUEST_FAILED_READ_CACHE, so a failed
 * request may be answered from cache.
 */
package com.gardavan.moguozi.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseInfo;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.WxRegister;
import com.gardavan.moguozi.view.activity.BindMobileActivity;
import com.gardavan.moguozi.view.activity.LoginActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class OkGoUtil {
    /**
     * 封装接口的传参map
     *
     * @return HashMap 返回接口要传递的参数
     */
    public static HashMap<String, String> getMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The returned map already holds one entry, an empty key with an empty value, which get
        // and post send as a parameter along with the caller's entries.
        hashMap.put("", "");
        return hashMap;
    }

    /***
     * OK get 请求 通用方法
     *
     * @param mContext      上下文
     * @param url           请求地址
     * @param map           map参数
     * @param isBaseRequest 是否附带token
     * @param okGoInterface 请求回调
     */
    public static void get(Context mContext, String url, HashMap<String, String> map, boolean isBaseRequest,
                           final OkGoInterface okGoInterface) {
        //网络请求
        GetRequest getRequest = OkGo.get(url);
        if (map != null) {
            for (String key : map.keySet()) {
                getRequest.params(key, map.get(key));
            }
        }
        // The token is read from SpUtil at call time, with an empty-string default, and + "" turns
        // whatever comes back into a String.
        if (isBaseRequest) {
            //添加token
            getRequest.params("token", SpUtil.get(mContext, SPConfig.KEY_TOKEN, "") + "");
        }
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only code and msg are read here. The raw string is handed to the caller so it
                // can parse its own model type.
                BaseInfo baseInfo = new Gson().fromJson(s, BaseInfo.class);
                if (baseInfo.getCode() == 1) {
                    okGoInterface.onSuccess(s, call, response);
                } else if (baseInfo.getCode() == 4) {
                    okGoInterface.onException(baseInfo.getMsg());
                    Toast.makeText(mContext, "" + baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    okGoInterface.onException(baseInfo.getMsg());
                    Toast.makeText(mContext, "" + baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                okGoInterface.onError(call, response, e);
                // GET shows a fixed string resource on transport failure, while POST shows the
                // exception's own message.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.get_message_fail), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /***
     * OK  post请求 通用方法
     *
     * @param mContext      上下文
     * @param url           请求地址
     * @param map           map参数
     * @param isBaseRequest 是否附带token
     * @param okGoInterface 请求回调
     */
    public static void post(Context mContext, String url, HashMap<String, String> map, boolean isBaseRequest,
                            final OkGoInterface okGoInterface) {
        // Here the token is added before the map entries, the reverse of the order used in get.
        PostRequest postRequest = OkGo.post(url);
        if (isBaseRequest) {
            //添加token
            postRequest.params("token", SpUtil.get(mContext, SPConfig.KEY_TOKEN, "") + "");
        }
        if (map != null) {
            //添加上传参数
            for (String key : map.keySet()) {
                postRequest.params(key, map.get(key));
            }
        }
        postRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseInfo baseInfo = new Gson().fromJson(s, BaseInfo.class);
                if (baseInfo.getCode() == 1) {
                    okGoInterface.onSuccess(s, call, response);
                } else if (baseInfo.getCode() == 2) {
                    // The same reply is parsed a second time as WxRegister only to read the
                    // unionid inside its data.
                    WxRegister wxRegister = new Gson().fromJson(s, WxRegister.class);
                    okGoInterface.onException(baseInfo.getMsg());
                    mContext.startActivity(new Intent(mContext, BindMobileActivity.class));
                    SpUtil.put(mContext, SPConfig.UNION_ID, wxRegister.getData().getUnionid());
                    Toast.makeText(mContext, "" + baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (baseInfo.getCode() == 4) {
                    okGoInterface.onException(baseInfo.getMsg());
                    // Code 4 ends the session: every value stored through SpUtil is cleared before
                    // LoginActivity is opened.
                    SpUtil.clear(mContext);
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    Toast.makeText(mContext, "" + baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    okGoInterface.onException(baseInfo.getMsg());
                    Toast.makeText(mContext, "" + baseInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                okGoInterface.onError(call, response, e);
                Toast.makeText(mContext, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
