/*
 * Lets the user change the mobile number bound to the account by verifying a new number with an
 * SMS code and the account password. Tapping the get-code button checks that a phone number was
 * typed, runs a QPCapatcha slide check, and sends that check's token and authenticate values with
 * the area-code-prefixed number to the SEND_SMS endpoint. A successful send starts a 60-second
 * TimeCount that locks the button. Confirm posts the old number, new number, code and password to
 * MODIFY_PHONE, broadcasts a ModifyPhoneEvent on success and closes the screen. The phoneNumber
 * and areaCode fields are shared by the popup, the captcha callback and both requests.
 */
package com.gardavan.moguozi.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.ModifyPhoneEvent;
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

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.getSmsCode)
    TextView getSmsCode;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.clearRegisterPhone)
    ImageView clearPhone;
    @BindView(R.id.clearCode)
    ImageView clearCode;
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.smsCode)
    EditText etSmsCode;
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.password)
    EditText etPassword;
    /**
     * Created once in init and cancelled in onDestroy, so repeated sends reuse the same 60-second
     * countdown.
     */
    private TimeCount timeCount;
    /**
     * Written on each get-code or confirm click and read later by getSmsCode, after the captcha
     * finishes, so the code is sent to the number typed at click time.
     */
    String phoneNumber;
    /**
     * Prefix placed in front of the typed number in both requests; it stays "+86" until the user
     * picks another code in the area-code popup.
     */
    private String areaCode = "+86";
    private String password;
    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        //设置沉浸式状态延伸
        //如果想布局在状态栏下，设置这个标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        topTitle.setText("修改手机号");
        // 60000 ms in total with a tick every 1000 ms gives about 60 per-second updates of the
        // get-code button.
        timeCount = new TimeCount(60000, 1000);
        back.setOnClickListener(this);
        getSmsCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        clearPhone.setOnClickListener(this);
        clearCode.setOnClickListener(this);
        llAreaCode.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while the clear icon's visibility is updated and
                // reattached afterwards. The icon shows only while the field holds text.
                etPhone.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    clearPhone.setVisibility(View.GONE);
                } else {
                    clearPhone.setVisibility(View.VISIBLE);
                }
                etPhone.addTextChangedListener(this);
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etSmsCode.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
                    clearCode.setVisibility(View.GONE);
                } else {
                    clearCode.setVisibility(View.VISIBLE);
                }
                etSmsCode.addTextChangedListener(this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the get-code button after the activity
        // is destroyed.
        timeCount.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getSmsCode: // 发送验证码
                // Only an empty check is made here; the number's length and format are not
                // validated before the captcha opens.
                phoneNumber = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(this, "请输入手机号码");
                    return;
                }
                // No SMS is requested directly; getSmsCode runs only from the captcha's success
                // callback.
                startQPCaptcha(null);
                break;
            case R.id.btnConfirm: // 提交请求
                modifyPhone();
                break;
            case R.id.clearRegisterPhone:
                etPhone.setText("");
                break;
            case R.id.clearCode:
                etSmsCode.setText("");
                break;
            case R.id.ll_area_code:
                showSelectedAreaCode();
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void modifyPhone() {
        // Validation stops at the first empty field, checking in order phone, then code, then
        // password, and shows one toast for that field.
        phoneNumber = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号码");
            return;
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast(this, "请输入验证码");
            return;
        } else if (TextUtils.isEmpty(password)) {
            showToast(this, "请输入密码");
            return;
        }
        WaitDialog.show(this, "加载中...");
        HashMap paramsModifyPhone = OkGoUtil.getMap();
        // The old number is whatever is stored under KEY_USERNAME, turned into a string with + "",
        // so an unset value is sent as an empty string.
        paramsModifyPhone.put("old_mobile", SpUtil.get(this, SPConfig.KEY_USERNAME, "") + "");
        // areaCode is read at submit time, e.g. "+852" and "12345678" give "+85212345678";
        // changing the area code after the SMS was sent changes this value too.
        paramsModifyPhone.put("new_mobile", areaCode + phoneNumber);
        paramsModifyPhone.put("code", smsCode);
        paramsModifyPhone.put("passwd", password);
        OkGoUtil.post(this, WebSite.MODIFY_PHONE, paramsModifyPhone, true,
                new OkGoInterface() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        showToast(ModifyPhoneActivity.this, "修改成功");
                        // Other screens subscribed to ModifyPhoneEvent are notified before this
                        // activity finishes.
                        EventBus.getDefault().post(new ModifyPhoneEvent());
                        finish();
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onException(String e) {
                        // On an exception or error only the wait dialog is closed; this class
                        // shows no toast, and the user can retry with the same inputs.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * 获取短信验证码
     *
     * @param token token
     * @param authenticate 验证id
     */
    private void getSmsCode(String token, String authenticate) {
        WaitDialog.show(this, "加载中...");
        HashMap paramsSendSms = OkGoUtil.getMap();
        // Uses the phoneNumber field saved when get-code was tapped, plus the area code selected
        // at the moment of sending.
        paramsSendSms.put("phone", areaCode + phoneNumber);
        // token and authenticate come from the captcha result parsed in startQPCaptcha.
        paramsSendSms.put("stoken", token);
        paramsSendSms.put("authenticate", authenticate);
        paramsSendSms.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.SEND_SMS, paramsSendSms, false,
                new OkGoInterface() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // The countdown starts only on success, so a failed send leaves the button
                        // clickable for an immediate retry.
                        WaitDialog.dismiss();
                        showToast(ModifyPhoneActivity.this, "发送验证码成功");
                        // 开始计时
                        timeCount.start();
                    }

                    @Override
                    public void onException(String e) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * 选择区号
     */
    private void showSelectedAreaCode() {
        // A new popup is inflated on every tap of the area-code row, and each option's click
        // listener is attached to that popup instance.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_areacode, null);
        /**
         * 以下拉方式显示popupwindow
         */
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background together with outside-touchable and focusable lets the back
        // key and taps outside close the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//响应返回键必须的语句
        mPopWindow.setOutsideTouchable(true);//加了这一句才能在点击外部后让popupWindow消失
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // Anchored directly below the area-code row, which was looked up again by id.
        mPopWindow.showAsDropDown(findViewById(R.id.ll_area_code));
        //popupwindow  消失的监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        contentView.findViewById(R.id.tv_code_86).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // Each option closes the popup, then updates both the areaCode field used by the
                // requests and the label that shows it.
                areaCode = "+86";
                tvAreaCode.setText("+86");
            }
        });
        contentView.findViewById(R.id.tv_code_852).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+852";
                tvAreaCode.setText("+852");
            }
        });
        contentView.findViewById(R.id.tv_code_853).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+853";
                tvAreaCode.setText("+853");
            }
        });
        contentView.findViewById(R.id.tv_code_886).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+886";
                tvAreaCode.setText("+886");
            }
        });
    }

    /**
     * 发送验证码前拖动验证
     *
     * @param langPack 语言包
     */
    private void startQPCaptcha(JSONObject langPack) {
        // The captcha dialog uses 0.7 alpha, the zh-cn language, a loading view, and a width 80
        // less than the screen width from ScreenUtils. The only caller passes null for langPack.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f)
                .setWidth(ScreenUtils.getScreenWidth(this) - 80)
                .setLangPackModel(langPack)
                .showLoadingView(true)
                .setLang("zh-cn")
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onSuccess(String s) {
                        // The success string is JSON mapped onto CaptchaData; its token and
                        // authenticate values are forwarded unchanged to the SMS request.
                        CaptchaData captchaData = new Gson().fromJson(s, CaptchaData.class);
                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }

                    // Fail, error and cancel do nothing, so no SMS request is made and the
                    // get-code button stays usable.
                    @Override
                    public void onFail(String s) {
                    }

                    @Override
                    public void onError(String s) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLoaded() {
                    }
                })
                .build();
        QPCapatcha.getInstance().verify(config);
    }

    /**
     * Inner class so it can reach the activity's getSmsCode view and resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the button's clickable state, normal background, blue text and label when
            // the 60 seconds run out.
            getSmsCode.setClickable(true);
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            getSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            getSmsCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps the button unclickable and grey, so extra taps cannot start another
            // send during the countdown.
            getSmsCode.setClickable(false);
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            getSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            // Integer division drops the remainder, e.g. 45300 ms left shows as "45s".
            getSmsCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
