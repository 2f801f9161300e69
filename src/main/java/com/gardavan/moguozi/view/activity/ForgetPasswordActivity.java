/*
 * Lets a user reset a password by phone: a captcha check must pass before an SMS code is
 * requested, and then the code, the new password and the chosen area code are posted to the
 * server. Clicks on the clear, show-password, area-code, get-code and confirm views all go through
 * onClick, which routes each one to its handler. The get-code path runs onClick, then
 * startQPCaptcha, whose success callback calls getSmsCode, whose success starts the 60-second
 * TimeCount that locks the button. areaCode and phoneNumber are shared state, and the phone sent
 * with the SMS request is the one read when the button was clicked. Text watchers show each clear
 * icon only while its field holds text.
 */
package com.gardavan.moguozi.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CaptchaData;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.ScreenUtils;
import com.qipeng.capatcha.QPCapatcha;
import com.qipeng.capatcha.QPCaptchaConfig;
import com.qipeng.capatcha.QPCaptchaListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 忘记密码页面，需要验证码功能
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView ivBack;//返回键
    @BindView(R.id.TopTitle)
    TextView topTitle;//标题
    @BindView(R.id.clearRegisterPhone)
    ImageView clearRegisterPhone;//清除手机号
    @BindView(R.id.clearCode)
    ImageView clearCode;//清除验证码
    @BindView(R.id.clearPassword1)
    ImageView clearPassword1;//清除密码1
    @BindView(R.id.clearPassword2)
    ImageView clearPassword2;//清除密码确认
    @BindView(R.id.lookPassword1)
    ImageView lookPassword1;//查看密码
    @BindView(R.id.lookPassword2)
    ImageView lookPassword2;//查看密码确认
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.phone)
    EditText etPhone;//手机号
    @BindView(R.id.smsCode)
    EditText etCode;//验证码
    @BindView(R.id.password1)
    EditText etPassword1;//密码
    @BindView(R.id.password2)
    EditText etPassword2;//密码确认
    @BindView(R.id.btnRegister)
    TextView tvComfirm;//确定按钮
    @BindView(R.id.getSmsCode)
    TextView tvGetSmsCode;//获取验证码


    /**
     * Created in init, started only after an SMS request succeeds, and cancelled in onDestroy.
     */
    private TimeCount timeCount;

    /**
     * false while the first password is masked; each click on lookPassword1 flips it after
     * swapping the transformation and the icon.
     */
    private boolean type_see = false;
    /**
     * Same flag as type_see, for the confirmation field and lookPassword2.
     */
    private boolean type_see2 = false;
    /**
     * Prefix put before the phone number in both requests and changed only by the area-code popup;
     * for example "+852" with phone "12345678" sends "+85212345678".
     */
    private String areaCode = "+86";

    /**
     * Set from the trimmed phone field by the get-code click and by getForgetPassword; getSmsCode
     * reads it after the captcha finishes, so it holds the number from the click that started the
     * captcha.
     */
    String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // The light status bar flag exists only from API 23, so the layout-fullscreen and
        // dark-icon flags are applied only on that level or newer, and older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        topTitle.setText("忘记密码");
        // 60 000 ms in total with a tick every 1000 ms, so the button counts down about once per
        // second.
        timeCount = new TimeCount(60 * 1000, 1000);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the get-code button after the
        // activity is destroyed.
        timeCount.cancel();
    }

    /**
     * 发送验证码
     */
    private void getSmsCode(String stoken, String authenticate) {
        // Called only from the captcha success callback with the token pair it returned. The
        // loading dialog is dismissed on every outcome, but only success shows the toast and
        // starts the countdown, so a failed request leaves the button clickable for another try.
        WaitDialog.show(this, "加载中...");
        HashMap map = OkGoUtil.getMap();

        // type marks the code as one for a password reset, and stoken and authenticate carry the
        // captcha result.
        map.put("phone", areaCode + phoneNumber);
        map.put("type", "forget_passwd");
        map.put("stoken", stoken);
        map.put("authenticate", authenticate);
        map.put("source_id", WebSite.SOURCE_ID);

        OkGoUtil.post(this, WebSite.SEND_SMS, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(ForgetPasswordActivity.this, "发送验证码成功");
                timeCount.start();
            }

            @Override
            public void onException(String s) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void getForgetPassword() {
        // Inputs are trimmed, so surrounding spaces never reach the server and a field holding
        // only spaces counts as empty.
        phoneNumber = etPhone.getText().toString().trim();
        String smsCode = etCode.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        //进行校验
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(ForgetPasswordActivity.this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(ForgetPasswordActivity.this, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password1)) {
            showToast(ForgetPasswordActivity.this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            showToast(ForgetPasswordActivity.this, "请确认密码");
            return;
        }
        // The check compares the trimmed values, so " abc" and "abc" match. The checks run in
        // order and only the first one that fails shows its toast.
        if (!password2.equals(password1)) {
            showToast(ForgetPasswordActivity.this, "两次输入的密码不一致");
            return;
        }

        WaitDialog.show(this, "加载中...");
        HashMap map = OkGoUtil.getMap();
        // The prefix is read again here, so the number sent is built from the current areaCode and
        // the current phone field.
        map.put("phone", areaCode + phoneNumber);
        map.put("code", smsCode);
        map.put("passwd", password1);

        OkGoUtil.post(this, WebSite.FORGETPASSWORD, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(ForgetPasswordActivity.this, "密码修改成功");
                // The activity closes only after the server reports success; on an error or
                // exception it stays open and keeps the inputs.
                finish();
            }

            @Override
            public void onException(String s) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * 计时工具类
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable, greyed, and showing the whole seconds left;
            // for example 42 300 ms remaining shows "42s" because of integer division.
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间
        }

        @Override
        public void onFinish() {
            // Restores the clickable blue button so another code can be requested.
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            tvGetSmsCode.setText("获取验证码");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearRegisterPhone:
                etPhone.setText("");
                break;
            case R.id.clearCode:
                etCode.setText("");
                break;
            case R.id.clearPassword1:
                etPassword1.setText("");
                break;
            case R.id.clearPassword2:
                etPassword2.setText("");
                break;
            case R.id.getSmsCode:
                // Only a non-empty phone is checked here; the captcha then runs, and the SMS
                // request follows only if the captcha succeeds.
                phoneNumber = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(ForgetPasswordActivity.this, "请输入手机号码");
                    return;
                }
                startQPCaptcha(null);
                break;
            case R.id.btnRegister:
                getForgetPassword();
                break;
            case R.id.lookPassword1:
                // When the password is shown, this switches back to masked dots and the blank
                // icon; otherwise it shows plain text with the open icon. Either way the cursor is
                // moved to the end of the text so typing continues there.
                if (type_see) {
                    etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword1.setImageResource(R.mipmap.blank);
                    Editable etable = etPassword1.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    lookPassword1.setImageResource(R.mipmap.icon_open);
                    etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etPassword1.getText();
                    Selection.setSelection(etable, etable.length());
                }
                type_see = !type_see;
                break;
            case R.id.lookPassword2:
                // Same toggle as for the first password, tracked by type_see2.
                if (type_see2) {
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword2.setImageResource(R.mipmap.blank);
                    Editable etable = etPassword2.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    lookPassword2.setImageResource(R.mipmap.icon_open);
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etPassword2.getText();
                    Selection.setSelection(etable, etable.length());
                }
                type_see2 = !type_see2;

                break;
            case R.id.ll_area_code:
                showSelectedAreaCode();
                break;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The back view is not registered here; its click is bound through the annotation on
        // back().
        clearRegisterPhone.setOnClickListener(this);
        clearCode.setOnClickListener(this);
        clearPassword1.setOnClickListener(this);
        clearPassword2.setOnClickListener(this);
        lookPassword1.setOnClickListener(this);
        lookPassword2.setOnClickListener(this);
        tvGetSmsCode.setOnClickListener(this);
        tvComfirm.setOnClickListener(this);
        llAreaCode.setOnClickListener(this);

        // 手机号码 监听事件
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The watcher detaches itself while updating and reattaches afterwards, so nothing
                // done in between can re-enter it; the clear icon is shown only while the field is
                // non-empty.
                etPhone.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    clearRegisterPhone.setVisibility(View.GONE);
                } else {
                    clearRegisterPhone.setVisibility(View.VISIBLE);
                }
                etPhone.addTextChangedListener(this);

            }
        });

        // 请输入验证码 监听事件
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same pattern as the phone watcher, for the code field and its clear icon.
                etCode.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    clearCode.setVisibility(View.GONE);
                } else {
                    clearCode.setVisibility(View.VISIBLE);
                }
                etCode.addTextChangedListener(this);

            }
        });

        // 密码 监听事件
        etPassword1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same pattern, for the first password and clearPassword1.
                etPassword1.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPassword1.getText().toString())) {
                    clearPassword1.setVisibility(View.GONE);
                } else {
                    clearPassword1.setVisibility(View.VISIBLE);
                }
                etPassword1.addTextChangedListener(this);

            }
        });
        // 密码确认 监听事件
        etPassword2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Same pattern, for the confirmation password and clearPassword2.
                etPassword2.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPassword2.getText().toString())) {
                    clearPassword2.setVisibility(View.GONE);
                } else {
                    clearPassword2.setVisibility(View.VISIBLE);
                }
                etPassword2.addTextChangedListener(this);

            }
        });
    }


    /**
     * 选择区号
     */
    private void showSelectedAreaCode() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_areacode, null);
        // The popup is sized to the content of its own layout.
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background combined with outside-touchable and focusable lets a tap outside the popup
        // or the back key close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // Anchored just below the area-code row.
        mPopWindow.showAsDropDown(findViewById(R.id.ll_area_code));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Each option dismisses the popup, stores its prefix for both requests and shows that
        // prefix in tvAreaCode.
        contentView.findViewById(R.id.tv_code_86).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                areaCode = "+86";
                tvAreaCode.setText("+86");
            }
        });
        contentView.findViewById(R.id.tv_code_852).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                areaCode = "+852";
                tvAreaCode.setText("+852");
            }
        });
        contentView.findViewById(R.id.tv_code_853).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                areaCode = "+853";
                tvAreaCode.setText("+853");
            }
        });
        contentView.findViewById(R.id.tv_code_886).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                areaCode = "+886";
                tvAreaCode.setText("+886");
            }
        });
    }

    /**
     * 启动验证码验证，成功后发送短信验证码
     */
    private void startQPCaptcha(JSONObject langPack) {
        // Width is 80 less than the value ScreenUtils reports for the screen; the language is
        // fixed to zh-cn and the alpha to 0.7.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f)
                .setWidth(ScreenUtils.getScreenWidth(this) - 80)//宽度
                .setLangPackModel(langPack)
                .showLoadingView(true)
                .setLang("zh-cn")    // 语种
                .setCallback(new QPCaptchaListener() {

                    // The error, failure, cancel and loaded callbacks do nothing, so the SMS
                    // request is sent only after a successful check.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result JSON is parsed into CaptchaData, and its token and
                        // authenticate values go straight to getSmsCode.
                        Gson gson = new Gson();
                        CaptchaData captchaData = gson.fromJson(result, CaptchaData.class);

                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLoaded() {

                    }
                })
                .build();
        // Starts the check; the outcome arrives through the callbacks above.
        QPCapatcha.getInstance().verify(config);

    }
}
