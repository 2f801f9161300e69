/*
 * Runs the sign-up screen: phone, SMS code, email and two password fields, with a popup for the
 * dialling prefix. Tapping the get-code button opens a slider captcha through QPCapatcha, and the
 * captcha's token and signature go to WebSite.SEND_SMS. A success there starts a 60-second
 * TimeCount, which keeps the button disabled. The register button checks the fields in order and
 * posts them to WebSite.REGISTER, finishing the activity on success. The phoneNumber, areaCode and
 * imei fields are shared between these steps. areaCode is changed only by the popup and is
 * prepended to the number in both requests.
 */
package com.gardavan.moguozi.view.activity;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CaptchaData;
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
 *   注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView ivBack;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.getSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.smsCode)
    EditText etSmsCode;
    @BindView(R.id.name)
    EditText etName;
    @BindView(R.id.password1)
    EditText etPassword1;
    @BindView(R.id.password2)
    EditText etPassword2;
    @BindView(R.id.btnRegister)
    TextView btnRegister;
    @BindView(R.id.clearRegisterPhone)
    ImageView clearRegisterPhone;
    @BindView(R.id.clearCode)
    ImageView clearCode;
    @BindView(R.id.clearName)
    ImageView clearName;
    @BindView(R.id.clearPassword1)
    ImageView clearPassword1;
    @BindView(R.id.clearPassword2)
    ImageView clearPassword2;
    @BindView(R.id.lookPassword1)
    ImageView lookPassword1;
    @BindView(R.id.lookPassword2)
    ImageView lookPassword2;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;

    /**
     * Stays null when READ_PHONE_STATE was not granted as getImei ran, and from Android 10.
     * getRegister then sends the text "null" as device_id.
     */
    private String imei;
    /**
     * Whether etPassword1 is shown in plain text; starts false, matching the masked field, and
     * onClick flips it on each tap of lookPassword1.
     */
    private boolean type_see = false;
    /**
     * Same as type_see, for etPassword2 and lookPassword2.
     */
    private boolean type_see2 = false;
    /**
     * Built once in init and reused; CountDownTimer.start restarts the countdown from the full
     * length if it is already running.
     */
    private TimeCount timeCount;
    /**
     * Dialling prefix joined directly to the typed number, e.g. "+852" and "12345" become
     * "+85212345"; only the popup in showSelectedAreaCode changes it.
     */
    private String areaCode = "+86";
    /**
     * Set by SmsCode before the captcha opens and read later by getSmsCode, so the SMS goes to the
     * number as it was at tap time even if the field is edited during the captcha; getRegister
     * reads the field again.
     */
    String phoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {
        // 60000 ms total with a tick every 1000 ms, so the button counts down about sixty seconds.
        timeCount = new TimeCount(60000, 1000);
        topTitle.setText("注册");
        clearRegisterPhone.setOnClickListener(this);
        clearCode.setOnClickListener(this);
        clearName.setOnClickListener(this);
        clearPassword1.setOnClickListener(this);
        clearPassword2.setOnClickListener(this);
        lookPassword1.setOnClickListener(this);
        lookPassword2.setOnClickListener(this);
        llAreaCode.setOnClickListener(this);
        // Runs before any request is sent, so getRegister sees whatever imei this call managed to
        // read.
        getImei();
        addTextChangeListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick and onFinish do not touch tvGetSmsCode after the activity
        // is destroyed; cancel also does no harm if the timer never started.
        timeCount.cancel();
    }

    @OnClick(R.id.getSmsCode)
    public void SmsCode() {
        // Trimmed, so a field of only spaces counts as empty and stops here before the captcha.
        phoneNumber = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号码");
            return;
        }
        // No SMS is requested directly: the captcha's onSuccess callback calls getSmsCode, so
        // nothing is sent if the captcha fails or is cancelled.
        startQPCaptcha(null);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btnRegister)
    public void register() {
        getRegister();
    }

    /**
     * 发送短信验证码
     *
     * @param token        标识本次请求, 用于客户端和业务后台确认验证
     * @param authenticate 签名信息, 可通过该参数判断用户是否通过验证
     */
    private void getSmsCode(String token, String authenticate) {
        // The dialog is dismissed in all three callbacks, so it closes on success, exception or
        // error alike.
        WaitDialog.show(this, "加载中...");
        HashMap map = OkGoUtil.getMap();
        // Uses the phoneNumber captured in SmsCode, not the current field text.
        map.put("phone", areaCode + phoneNumber);
        map.put("type", "register");
        map.put("stoken", token);
        map.put("authenticate", authenticate);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.SEND_SMS, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String responseString, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(RegisterActivity.this, "发送验证码成功");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button clickable, and the failure paths show no message.
                timeCount.start();
            }

            @Override
            public void onException(String exception) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * 获取设备ImeI
     */
    private void getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);//imei
        // Below Android 6 the permission is granted at install time, so the ID is read without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getApplicationContext(), READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From Android 10 getDeviceId throws for ordinary apps, so imei stays null there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    imei = telephonyManager.getDeviceId();
                }
            } else {
                // Only asks for the permission; this method does not read the ID again after a
                // grant, so imei stays null for this run of getImei.
                ActivityCompat.requestPermissions(this, new String[]{READ_PHONE_STATE}, 123);
            }
        } else {
            imei = telephonyManager.getDeviceId();
        }
    }

    /**
     * @注册
     */
    private void getRegister() {
        // Re-read here rather than reusing the value from SmsCode, so registration uses the number
        // currently in the field.
        phoneNumber = etPhone.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();
        String email = etName.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();

        // Checks run in field order and stop at the first failure with one toast, so an empty
        // phone is reported even if every other field is empty too.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(this, "请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            showToast(this, "请输入验证码");
            return;
        }

        // The email value comes from etName.
        if (TextUtils.isEmpty(email)) {
            showToast(this, "请输入邮箱");
            return;
        }

        if (TextUtils.isEmpty(password1)) {
            showToast(this, "请输入密码");
            return;
        }

        if (TextUtils.isEmpty(password2)) {
            showToast(this, "请确认密码");
            return;
        }

        // Both passwords were trimmed above, so "abc " and "abc" count as equal and "abc" is the
        // value sent.
        if (!password2.equals(password1)) {
            showToast(this, "两次输入的密码不一致");
            return;
        }
        // Built the same way as the SMS request, so the number must match the one the code was
        // sent to, including the prefix.
        String phone = areaCode + phoneNumber;

        WaitDialog.show(this, "加载中...");

        HashMap map = OkGoUtil.getMap();
        map.put("phone", phone);
        map.put("code", code);
        map.put("email", email);
        map.put("passwd", password1);
        map.put("source_id", WebSite.SOURCE_ID);
        map.put("device_id", imei + "");
        OkGoUtil.post(this, WebSite.REGISTER, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String responseString, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(RegisterActivity.this, "注册成功");
                // Closes the sign-up screen only on success; on failure the form stays filled in
                // for another try.
                finish();
            }

            @Override
            public void onException(String exception) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles only the views registered in init; the back, get-code and register buttons reach
        // their methods through the @OnClick bindings instead.
        switch (view.getId()) {
            case R.id.clearRegisterPhone:
                etPhone.setText("");
                break;
            case R.id.clearCode:
                etSmsCode.setText("");
                break;
            case R.id.clearName:
                etName.setText("");
                break;
            case R.id.clearPassword1:
                etPassword1.setText("");
                break;
            case R.id.clearPassword2:
                etPassword2.setText("");
                break;
            case R.id.lookPassword1:
                // type_see true means the text is visible, so this branch masks it again.
                if (type_see) {
                    etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword1.setImageResource(R.mipmap.blank);
                    Editable etable1 = etPassword1.getText();
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    Selection.setSelection(etable1, etable1.length());
                } else {
                    lookPassword1.setImageResource(R.mipmap.icon_open);
                    etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etPassword1.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // Flipped after the branch so the next tap takes the other path.
                type_see = !type_see;
                break;
            case R.id.lookPassword2:
                if (type_see2) {
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword2.setImageResource(R.mipmap.blank);
                    Editable etable2 = etPassword2.getText();
                    Selection.setSelection(etable2, etable2.length());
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
            default:
                break;
        }
    }

    /**
     * @监听
     */
    private void addTextChangeListener() {
        //手机号
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it runs and re-attaches at the end, so a text
                // change made inside it would not call it again; the clear icon is visible only
                // while the field has text.
                etPhone.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    clearRegisterPhone.setVisibility(View.GONE);
                } else {
                    clearRegisterPhone.setVisibility(View.VISIBLE);
                }
                etPhone.addTextChangedListener(this);
            }
        });

        //验证码
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the phone watcher, for the code field and its clear icon.
                etSmsCode.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
                    clearCode.setVisibility(View.GONE);
                } else {
                    clearCode.setVisibility(View.VISIBLE);
                }
                etSmsCode.addTextChangedListener(this);
            }
        });

        //邮箱
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etName.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    clearName.setVisibility(View.GONE);
                } else {
                    clearName.setVisibility(View.VISIBLE);
                }
                etName.addTextChangedListener(this);
            }
        });

        //密码1
        etPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etPassword1.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPassword1.getText().toString())) {
                    clearPassword1.setVisibility(View.GONE);
                } else {
                    clearPassword1.setVisibility(View.VISIBLE);
                }
                etPassword1.addTextChangedListener(this);
            }
        });

        //密码2
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

    private void showSelectedAreaCode() {
        //一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_areacode, null);
        //创建并显示popWindow
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with outside-touchable and focusable, lets a tap
        // outside or the back key dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // Anchored under the prefix row so the choices drop down from it.
        mPopWindow.showAsDropDown(findViewById(R.id.ll_area_code));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        TextView tv_code_86 = contentView.findViewById(R.id.tv_code_86);
        TextView tv_code_852 = contentView.findViewById(R.id.tv_code_852);
        TextView tv_code_853 = contentView.findViewById(R.id.tv_code_853);
        TextView tv_code_886 = contentView.findViewById(R.id.tv_code_886);

        // Each choice closes the popup and sets areaCode and the shown label to the same string,
        // keeping the requests and the screen in step.
        tv_code_86.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+86";
                tvAreaCode.setText("+86");
            }
        });
        tv_code_852.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+852";
                tvAreaCode.setText("+852");
            }
        });
        tv_code_853.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+853";
                tvAreaCode.setText("+853");
            }
        });
        tv_code_886.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+886";
                tvAreaCode.setText("+886");
            }
        });
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Inner rather than static so it can reach tvGetSmsCode and the activity's resources.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the clickable blue button once the countdown ends.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            tvGetSmsCode.setText("获取验证码");
        }

        /**
         * Disables the button on every tick so SmsCode cannot run during the countdown. Integer
         * division truncates, e.g. 45300 ms left shows "45s".
         */
        @Override//计时过程显示
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * 启动滑动校验
     */
    private void startQPCaptcha(JSONObject langPack) {
        // Called with a null langPack from SmsCode; the width is the screen width minus 80 px.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f) //设置弹窗背景透明度
                .setWidth(ScreenUtils.getScreenWidth(this) - 80) //设置弹窗的宽度，单位是px值
                .setLangPackModel(langPack) //设置多语言
                .showLoadingView(true) //是否需要默认的等待动画
                .setLang("zh-cn")
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The captcha result is JSON parsed into CaptchaData; its token and
                        // authenticate values become stoken and authenticate in the SMS request.
                        Gson gson = new Gson();
                        CaptchaData captchaData = gson.fromJson(result, CaptchaData.class);
                        String stoken = captchaData.getToken();
                        String authenticate = captchaData.getAuthenticate();
                        getSmsCode(stoken, authenticate);
                    }

                    @Override
                    public void onError(String errMsg) {
                        // 验证异常时触发
                    }

                    @Override
                    public void onCancel() {
                        // 用户取消验证
                    }

                    @Override
                    public void onLoaded() {
                        // 验证码页面加载完成时触发
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // 拉取验证码页面失败时触发
                    }
                })
                .build();
        QPCapatcha.getInstance().verify(config);
    }
}
