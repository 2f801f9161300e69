/*
 * Lets the user bind or change an Alipay account, confirmed by a code sent over SMS. init picks
 * the title and button wording from the isBind extra, fills the phone box from stored preferences
 * and wires the clicks. Asking for a code first runs a QPCaptcha check, whose token and
 * authenticate value go with the stored phone into the SMS request. A successful send starts a
 * 60-second countdown that locks the code button. Confirming checks three inputs and posts them;
 * on success it sends an UpdateDataEvent and closes the screen.
 */
package com.gardavan.moguozi.view.activity;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.UpdateDataEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CaptchaData;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.ScreenUtils;
import com.gardavan.moguozi.utils.SpUtil;
import com.qipeng.capatcha.QPCapatcha;
import com.qipeng.capatcha.QPCaptchaConfig;
import com.qipeng.capatcha.QPCaptchaListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModifyAlipayActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.et_alipay)
    EditText etAlipay;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.getSmsCode)
    TextView getSmsCode;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.et_code)
    EditText etCode;
    private String alipay_name,real_name;
    private String phone;
    /**
     * A value of 1 selects the bind wording; any other value, including the default 0 when the
     * extra is absent, selects the modify wording.
     */
    private int isbind;
    private String code;
    /**
     * One timer for the activity's life, created in init and started again after each accepted SMS
     * request.
     */
    private TimeCount timeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_alipay;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // From API 23, the light status bar flag draws the status bar icons and text dark, and
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//更改状态栏图标、文字颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        isbind = getIntent().getIntExtra("isBind", 0);
        if (isbind == 1) {
            topTitle.setText("绑定支付宝");
            btnConfirm.setText("立即绑定");
        } else {
            topTitle.setText("修改支付宝");
            btnConfirm.setText("立即修改");
        }
        // Concatenating with an empty string turns whatever SpUtil returns into a String, and the
        // default gives an empty phone when nothing is stored.
        phone = SpUtil.get(this, SPConfig.KEY_USERNAME, "") + "";
        // A total of 60000 ms with a tick every 1000 ms gives a one-minute lockout shown in whole
        // seconds.
        timeCount = new TimeCount(60000, 1000);

        etPhone.setText(phone);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, not the number's format.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    showToast(ModifyAlipayActivity.this, "请输入手机号码");
                } else {
                    startQPCaptcha(null);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAlipay();
            }
        });
    }

    /**
     * Checks code, then account, then name, and stops at the first empty one with a toast, so each
     * tap shows one message. With all three blank, only the missing code is reported.
     */
    private void bindAlipay() {
        alipay_name = etAlipay.getText().toString().trim();
        real_name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(alipay_name)) {
            showToast(this, "支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(real_name)) {
            showToast(this, "请输入姓名");
            return;
        }
        // The wait dialog is dismissed on every callback path below, so any new outcome must keep
        // that call.
        WaitDialog.show(this, "加载中...");
        HashMap<String, String> data = OkGoUtil.getMap();
        data.put("code", code);
        data.put("realname", real_name);
        data.put("alipay", alipay_name);
        // Posted with the true flag, unlike the SMS request. The success path shows a toast,
        // notifies EventBus subscribers with UpdateDataEvent, dismisses the dialog and finishes
        // the activity.
        OkGoUtil.post(this, WebSite.BIND_ALIPAY, data, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showToast(ModifyAlipayActivity.this, "绑定成功");
                EventBus.getDefault().post(new UpdateDataEvent());
                WaitDialog.dismiss();
                finish();
            }

            // Failures only close the dialog, and the inputs stay filled so the user can try
            // again.
            @Override
            public void onException(String msg) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });


    }


    /**
     * Runs only from the captcha success callback, because the stoken and authenticate values come
     * from that check.
     */
    private void getSmsCode(String token, String authenticate) {
        WaitDialog.show(this, "加载中...");
        HashMap<String, String> data = OkGoUtil.getMap();
        // The number sent is the one read from preferences in init; the text box is only checked
        // for being non-empty.
        data.put("phone", phone);
        data.put("stoken", token);
        data.put("authenticate", authenticate);
        data.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.SEND_SMS, data, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(ModifyAlipayActivity.this, "发送验证码成功");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                timeCount.start();
            }

            @Override
            public void onException(String msg) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });
    }


    private void startQPCaptcha(JSONObject langPack) {
        // The captcha is 80 narrower than the screen width ScreenUtils reports, e.g. 1080 gives
        // 1000. langPack is null from its only caller.
        QPCaptchaConfig capatchaConfig = new QPCaptchaConfig.Builder(ModifyAlipayActivity.this)
                .setAlpha(0.7f)
                .setWidth(ScreenUtils.getScreenWidth(ModifyAlipayActivity.this) - 80)
                .setLangPackModel(langPack)
                .showLoadingView(true)
                .setLang("zh-cn")
                .setCallback(new QPCaptchaListener() {

                    @Override
                    public void onSuccess(String data) {
                        // The callback's JSON is mapped onto CaptchaData to pull out the token and
                        // authenticate value for the SMS request.
                        Gson gson = new Gson();
                        CaptchaData captchaData = gson.fromJson(data, CaptchaData.class);
                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }

                    // Failure, cancel and error do nothing, so no SMS is requested and the code
                    // button keeps its current state.
                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onLoaded() {
                    }
                }).build();
        // verify shows the captcha built from this config, and the result arrives later through
        // the listener above.
        QPCapatcha.getInstance().verify(capatchaConfig);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Both durations are in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the clickable blue button so that a new code can be requested.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            getSmsCode.setClickable(true);
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            getSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            getSmsCode.setText("获取验证码");
        }

        /**
         * Each tick keeps the button unclickable and grey and shows the whole seconds left,
         * truncated, so 42300 ms shows as 42s.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getSmsCode.setClickable(false);
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            getSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
