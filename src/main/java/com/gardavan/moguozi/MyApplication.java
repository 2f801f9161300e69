/*
 * Sets up process-wide services when the application starts. It keeps the application context in a
 * static field, configures the shared OkGo HTTP client, starts the X5 web kernel initialization,
 * registers a WeChat API instance and initializes the captcha SDK. Other code reads the context
 * through getContext and the WeChat instance through mWxApi, and both are null until onCreate has
 * run.
 */
package com.gardavan.moguozi;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.gardavan.moguozi.config.WxConstant;
import com.qipeng.capatcha.QPCapatcha;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.util.logging.Level;

public class MyApplication extends Application {

    /**
     * Set first in onCreate, so initCaptChat (which passes it to the captcha SDK) and any later
     * getContext caller see a non-null context.
     */
    private static Context mContext;
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        // OKGo
        initOkGo();
        // X5
        initQb();
        // 注册到微信
        registerToWX();
        // 点选验证码
        initCaptChat();
    }

    public static Context getContext() {
        return mContext;
    }

    private void initOkGo() {
        // OkGo must be initialized before getInstance is configured. The timeouts below are in
        // milliseconds, so 10000 is 10 seconds, and the common header marks every request body as
        // UTF-8 JSON.
        OkGo.init(this);
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-type", "application/json;charset=UTF-8");
        OkGo.getInstance().addCommonHeaders(headers) //全局公共头
                .debug("okGo", Level.INFO, true)
                .setCookieStore(new PersistentCookieStore())//cookie持久化存储
                .setConnectTimeout(10000)  //全局的连接超时时间
                .setReadTimeOut(10000)     //全局的读取超时时间
                .setWriteTimeOut(10000)    //全局的写入超时时间
                .setCacheTime(0)//默认缓存时间
                .setRetryCount(3);   //默认重试次数
    }

    private void initQb() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            /**
             * x5内核初始化完成回调
             */
            @Override
            public void onCoreInitFinished() {
            }

            /**
             * 预初始化结束
             *
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {

            }

        };
        // 监听内核加载完成回调
        try {
            QbSdk.initX5Environment(getApplicationContext(), cb);

        } catch (Exception e) {
        }
    }

    private void registerToWX() {
        // 通过WXAPIFactory工厂，获取一个IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, WxConstant.WEIXIN_APP_ID, false);
        mWxApi.registerApp(WxConstant.WEIXIN_APP_ID);
    }
    
    private void initCaptChat(){
        //初始化验证码，第一个参数为应用上下文，第二个参数为应用的 appMediaCode
        QPCapatcha.getInstance().init(mContext, "YOUR_QP_APP_MEDIA_CODE");
    }

}
