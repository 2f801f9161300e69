/*
 * Settings screen that shows the stored phone, opens the phone change and privacy pages, and logs
 * out. It registers with EventBus in init and unregisters in onDestroy. While it is registered, a
 * ModifyPhoneEvent makes it fetch the user info, store and show the new username, and post
 * UpdateDataEvent. Logout posts to the server, then clears all preferences, posts LogoutEvent and
 * closes.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.LogoutEvent;
import com.gardavan.moguozi.eventBusBean.ModifyPhoneEvent;
import com.gardavan.moguozi.eventBusBean.UpdateDataEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.UserInfo;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the bound phone and opens phone change, the privacy agreement and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field so the event handler can update the shown number after init.
     */
    private TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText("设置");
        tvPhone = findViewById(R.id.tv_phone);
        // The stored username is the phone number; with none stored, the row is empty.
        tvPhone.setText("" + SpUtil.get(this, SPConfig.KEY_USERNAME, ""));
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_modify_phone).setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep the finished screen and still deliver
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ModifyPhoneActivity only posts the event; the new number is read back from the server,
     * stored (ModifyPhoneActivity sends it as old_mobile next time) and shown, and Mine reloads.
     */
    @Subscribe
    public void onEvent(ModifyPhoneEvent event) {
        OkGoUtil.post(this, WebSite.GET_USER_INFO, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String username = new Gson().fromJson(s, UserInfo.class).getData().getUsername();
                SpUtil.put(SettingActivity.this, SPConfig.KEY_USERNAME, username);
                tvPhone.setText(username);
                EventBus.getDefault().post(new UpdateDataEvent());
            }

            // Failures are ignored: the old number stays stored and shown.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

            @Override
            public void onException(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each clickable row has its own id; default catches the back view, the only other view
        // with this listener.
        switch (v.getId()) {
            case R.id.tv_modify_phone:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyAgreementActivity.class));
                break;
            case R.id.tv_logout:
                logout();
                break;
            default:
                finish();
        }
    }

    /**
     * Local state is cleared only after the server confirms the logout; on an error or exception
     * the user stays logged in and only the dialog closes.
     */
    private void logout() {
        WaitDialog.show(this, "加载中...");
        OkGoUtil.post(this, WebSite.LOGOUT, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                // Clears the whole config file, token and username included, before LogoutEvent is
                // posted, so subscribers already see the logged-out state.
                SpUtil.clear(SettingActivity.this);
                // AccountTest expects MainActivity to go back to its home tab after this event.
                EventBus.getDefault().post(new LogoutEvent());
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String msg) {
                WaitDialog.dismiss();
            }
        });
    }
}
