/*
 * Entry screen that the WeChat SDK delivers messages to. Each intent, whether on create or on
 * reuse, goes to the app-wide API's handleIntent, which calls onReq or onResp, and both of those
 * finish the screen.
 */
package com.gardavan.moguozi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardavan.moguozi.MyApplication;
import com.gardavan.moguozi.model.VXInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this with its answer; a granted login hands its code to LoginActivity as VXInfo.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means the intent is not a WeChat message the SDK accepts, so no callback would
        // come.
        if (!MyApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest message for anything that reads it later.
        setIntent(intent);
        if (!MyApplication.mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted login posts an event; a cancelled or denied login, or any other response
        // type, just closes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new VXInfo(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
