/*
 * Runs the login screen, which offers three ways to sign in: phone and password, phone and SMS
 * code, and WeChat authorization. Every registered click goes to one onClick switch. The two tab
 * rows set logintype, which decides whether the login button calls loginbyPhone or loginByCode.
 * Each panel has its own area-code prefix, chosen from a popup. The SMS path runs the captcha
 * first, then the send-SMS request, then a 60-second TimeCount that locks the send button; the
 * WeChat path sends an auth request and waits for a VXInfo event on EventBus, whose code is posted
 * to the server, and each successful login stores the returned token and user flags and replaces
 * this screen with MainActivity.
 */
package com.gardavan.moguozi.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.MyApplication;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CaptchaData;
import com.gardavan.moguozi.model.LoginData;
import com.gardavan.moguozi.model.LoginInfo;
import com.gardavan.moguozi.model.VXInfo;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.ScreenUtils;
import com.gardavan.moguozi.utils.SpUtil;
import com.qipeng.capatcha.QPCapatcha;
import com.qipeng.capatcha.QPCaptchaConfig;
import com.qipeng.capatcha.QPCaptchaListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.al_login_by_code)
    AutoLinearLayout al_login_by_code;
    @BindView(R.id.al_login_by_password)
    AutoLinearLayout al_login_by_password;
    @BindView(R.id.line_phone)
    View linePhone;
    @BindView(R.id.line_code)
    View linecode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * These views are looked up with findViewById in init rather than bound, so they are null
     * until init has run.
     */
    private EditText etMobile;
    private EditText etPassword;
    private TextView btnLogin;
    private TextView tvRegister;
    private TextView tvForgetPassword;
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    /**
     * Prefix joined to the password panel's phone number in loginbyPhone; only
     * showSelectedAreaCode changes it, to one of its four options.
     */
    private String areaCode = "+86";
    private String phone;
    private String password;
    /**
     * Device id sent as "device" with every login request; getImei fills it, and it stays null
     * when the permission is not yet granted or on Android 10 and later.
     */
    private String imei;
    @BindView(R.id.clearPhone)
    ImageView ivClearPhone;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.close)
    RelativeLayout close;
    @BindView(R.id.lookPassword)
    ImageView lookPassword;
    /**
     * True while the password is shown in plain text; starts false because the field starts
     * masked, and each tap on lookPassword flips it.
     */
    private boolean type_see = false;
    /**
     * 1 means the password panel is active, 2 the SMS-code panel; the al_phone and al_code taps
     * set it and the login button reads it.
     */
    private int logintype=1;
    @BindView(R.id.al_code)
    AutoLinearLayout alCode;
    @BindView(R.id.tv_area_code1)
    TextView tvAreaCode1;
    @BindView(R.id.ll_area_code1)
    LinearLayout llAreaCode1;
    /**
     * Prefix for the SMS-code panel, used both when requesting the code and when logging in with
     * it, so the two requests carry the same full number.
     */
    private String areaCode1 = "+86";
    @BindView(R.id.phone)
    EditText etphone;
    @BindView(R.id.getSmsCode)
    TextView getSmsCode;
    @BindView(R.id.smsCode)
    EditText smsCode;
    /**
     * Created in init and cancelled in onDestroy; started only after the server accepts an SMS
     * send.
     */
    private TimeCount timeCount;
@BindView(R.id.al_phone)
AutoLinearLayout alPhone;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    //初始化参数
    @Override
    public void init() {
        // Registration lets onEvent receive the VXInfo posted after WeChat authorization; the
        // isRegistered check avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        etMobile = findViewById(R.id.et_mobile);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btnLogin);
        tvRegister = findViewById(R.id.register);
        tvForgetPassword = findViewById(R.id.forgetPassword);
        // imei is read here once, before any login request can be sent.
        getImei();
        initListener();
        // 60000 ms in total with a tick every 1000 ms, so the SMS button counts down for one
        // minute.
        timeCount = new TimeCount(60000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling stops pending ticks from updating the send button after the screen is gone.
        timeCount.cancel();
    }

    private void initListener() {
        tvRegister.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        ivClearPhone.setOnClickListener(this);
        lookPassword.setOnClickListener(this);
        close.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        llAreaCode.setOnClickListener(this);
        getSmsCode.setOnClickListener(this);
        alPhone.setOnClickListener(this);
        alCode.setOnClickListener(this);
        llAreaCode1.setOnClickListener(this);
        // Shows the clear icon only while the phone field has text: typing the first digit shows
        // it, deleting the last hides it.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher takes itself off while its body runs and puts itself back at the
                // end, so nothing done in the body can call it again recursively.
                etMobile.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    ivClearPhone.setVisibility(View.GONE);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
                etMobile.addTextChangedListener(this);
            }
        });
    }


    /**
     * Single handler for every control registered in initListener, dispatched by view id; an id
     * with no case here does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgetPassword:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btnLogin:
                // logintype picks the request: 1 sends phone and password, and any other value (2,
                // set by the code tab) sends phone and SMS code.
                if (logintype==1)
                loginbyPhone();
                else
                    loginByCode();

                break;
            case R.id.clearPhone:
                // Emptying the field also triggers the text watcher, which then hides this clear
                // icon.
                etMobile.setText("");
                break;
            case R.id.close:
                finish();
                break;
            case R.id.ll_area_code:
                showSelectedAreaCode();
                break;
            case R.id.iv_wx:
                wxLogin();
                break;
            case R.id.lookPassword:
                // type_see true means the text is visible now, so this branch masks it again; the
                // else branch unmasks it.
                if (type_see) {//密文
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码字符串
                    lookPassword.setImageResource(R.mipmap.blank);
                    Editable etpwdText = etPassword.getText();
                    // Places the cursor after the last character once the display mode changes, so
                    // further typing appends to the password.
                    Selection.setSelection(etpwdText, etpwdText.length());
                } else {//明文
                    lookPassword.setImageResource(R.mipmap.icon_open);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码字符串
                    Editable etpwdText = etPassword.getText();
                    Selection.setSelection(etpwdText, etpwdText.length());
                }
                type_see = !type_see;
                break;
            case R.id.al_phone:
                // Switches to the password panel: shows its form and underline, highlights its
                // title, and makes the login button use loginbyPhone.
                al_login_by_password.setVisibility(View.VISIBLE);
                al_login_by_code.setVisibility(View.GONE);
                linePhone.setVisibility(View.VISIBLE);
                linecode.setVisibility(View.GONE);
                tvPhone.setTextColor(getResources().getColor(R.color.main_text_color));
                tvCode.setTextColor(getResources().getColor(R.color.hint_text_color));
                logintype=1;
                break;

            case R.id.al_code:
                // Mirror of the al_phone case for the SMS-code panel; logintype 2 routes the login
                // button to loginByCode.
                al_login_by_password.setVisibility(View.GONE);
                al_login_by_code.setVisibility(View.VISIBLE);
                linePhone.setVisibility(View.GONE);
                linecode.setVisibility(View.VISIBLE);
                tvPhone.setTextColor(getResources().getColor(R.color.hint_text_color));
                tvCode.setTextColor(getResources().getColor(R.color.main_text_color));
                logintype=2;
                break;

            case R.id.ll_area_code1:
                showSelectedAreaCode1();
                break;

            case R.id.getSmsCode:
                // The captcha is started only when a phone number is entered, because the SMS
                // request that follows it uses that number; input of spaces alone counts as empty
                // after trim.
                if (etphone.getText().toString().trim().equals("")){
                    showToast(this,"请输入手机号码");
                    return;
                }
                startQPCaptcha(null);
                break;
        }
    }
    /**
     * Asks the WeChat client for user-info authorization through the app-wide API object; no
     * result comes back here, and the code arrives later through onEvent.
     */
    public void wxLogin(){
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "diandi_wx_login";
        //向微信发送请求
        MyApplication.mWxApi.sendReq(req);
    }



    /**
     * Receives the VXInfo event from EventBus and hands its code to WeChatLogin; it fires only
     * while this activity is registered, between init and onDestroy.
     */
    @Subscribe
    public void onEvent(VXInfo info){
        WeChatLogin(info.getCode());
    }
    /**
     * Reads the password panel and checks its fields in order, so an empty phone is reported
     * before an empty password, then posts the login with the area code as prefix.
     */
    private void loginbyPhone() {
        phone = etMobile.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(this, "请输入密码");
            return;
        }
        // For example, areaCode "+852" and phone "91234567" give "+85291234567".
        String mobile = areaCode + phone;
        // The wait dialog stays up until a callback below closes it; all three of them dismiss it,
        // so no outcome leaves it showing.
        WaitDialog.show(this,"加载中...");
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("phone", mobile);
        map.put("passwd", password);
        map.put("device", imei);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.LOGIN, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                // Parses the body as LoginInfo and stores the token, user type and popularize flag
                // through SpUtil under the SPConfig keys before opening MainActivity.
                LoginInfo loginInfo = new Gson().fromJson(s, LoginInfo.class);
                LoginData data = loginInfo.getData();
                SpUtil.put(LoginActivity.this, SPConfig.KEY_TOKEN, data.getToken());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_USER_TYPE, data.getUserType());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_ISPOP, data.getIs_popularize());
                showToast(LoginActivity.this, "登录成功");
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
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
    /**
     * Same flow as loginbyPhone for the SMS panel: the phone comes from etphone with areaCode1,
     * and the typed code is sent as "code" to LOGIN_CODE in place of a password.
     */
    private void loginByCode() {
        if (TextUtils.isEmpty(etphone.getText().toString().trim())) {
            showToast(this, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
            showToast(this, "请输入验证码");
            return;
        }
        String mobile = areaCode1 + etphone.getText().toString().trim();
        WaitDialog.show(this,"加载中...");
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("phone", mobile);
        map.put("code", smsCode.getText().toString().trim());
        map.put("device", imei);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.LOGIN_CODE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                LoginInfo loginInfo = new Gson().fromJson(s, LoginInfo.class);
                LoginData data = loginInfo.getData();
                SpUtil.put(LoginActivity.this, SPConfig.KEY_TOKEN, data.getToken());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_USER_TYPE, data.getUserType());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_ISPOP, data.getIs_popularize());
                showToast(LoginActivity.this, "登录成功");
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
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
    /**
     * Posts the WeChat authorization code with the device id. It shows no wait dialog and no
     * message on failure. On success it stores the same three values as the other logins before
     * opening MainActivity.
     */
    private void WeChatLogin(String code) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("code", code);
        map.put("device", imei);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.WX_LOGIN, map, false, new OkGoInterface() {
            @Override
            public void onException(String msg) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginInfo loginInfo = new Gson().fromJson(s, LoginInfo.class);
                LoginData data = loginInfo.getData();
                SpUtil.put(LoginActivity.this, SPConfig.KEY_TOKEN, data.getToken());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_USER_TYPE, data.getUserType());
                SpUtil.put(LoginActivity.this, SPConfig.KEY_ISPOP, data.getIs_popularize());
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                showToast(LoginActivity.this, "登录成功");
                finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Opens a drop-down under the password panel's area-code row with four choices; picking one
     * closes it and sets both areaCode and its label, so the two always match.
     */
    private void showSelectedAreaCode() {
        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_areacode, null);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch and focus lets a tap outside the popup
        // close it.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();

        mPopWindow.showAsDropDown(llAreaCode);
        //添加窗口外监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        /**
         * 各添加监听
         */
        view.findViewById(R.id.tv_code_86).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+86";
                tvAreaCode.setText("+86");
            }
        });
        view.findViewById(R.id.tv_code_852).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+852";
                tvAreaCode.setText("+852");
            }
        });
        view.findViewById(R.id.tv_code_853).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+853";
                tvAreaCode.setText("+853");
            }
        });
        view.findViewById(R.id.tv_code_886).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode = "+886";
                tvAreaCode.setText("+886");
            }
        });
    }

    /**
     * Fills imei. From Android 6 on, a runtime grant is checked first; without one, a permission
     * request is shown and imei is left unset for now. Below Android 6 the permission is granted
     * at install, so the id is read directly.
     */
    private void getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否有权限，有权限执行获取 IMEI 码的方法，
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From Android 10 getDeviceId throws for ordinary apps, so imei stays null there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    imei = telephonyManager.getDeviceId();
                }
            }
            //   弹出对话框，请求权限
            else {
                // 123 is only the request code handed back to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            }
        } else {
            imei = telephonyManager.getDeviceId();
        }
    }

    /**
     * Only forwards to the superclass; imei is read only in getImei, which init calls once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Shows the captcha dialog in Simplified Chinese at the screen width minus 80, for example
     * 1000 on a 1080-wide screen; langPack is passed on as given, and the click handler passes
     * null. Only a passed check continues, to getSmsCode; cancel, error and fail do nothing.
     */
    private void startQPCaptcha(JSONObject langPack) {
        QPCaptchaConfig cfg = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f)
                .setWidth(ScreenUtils.getScreenWidth(this)-80)
                .setLangPackModel(langPack)
                .showLoadingView(true)
                .setLang("zh-cn")
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onSuccess(@NonNull String validate) {
                        // The validate string is JSON parsed into CaptchaData, whose token and
                        // authenticate values are forwarded as stoken and authenticate.
                        CaptchaData captchaData = new Gson().fromJson(validate, CaptchaData.class);
                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(@NonNull String error) {

                    }

                    @Override
                    public void onFail(@NonNull String failMsg) {

                    }

                    @Override
                    public void onLoaded() {

                    }

                })
                .build();
        QPCapatcha.getInstance().verify(cfg);
    }
    /**
     * Asks the server to send an SMS code to areaCode1 plus the entered phone, passing the captcha
     * result. The countdown starts only on success, so a failed send leaves the button usable.
     */
    private void getSmsCode(String token, String authenticate) {
        String mobile = etphone.getText().toString().trim();
        WaitDialog.show(this,"加载中...");
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("phone", areaCode1+mobile);
        map.put("type", "forget_passwd");
        map.put("stoken",token);
        map.put("authenticate",authenticate);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(this, WebSite.SEND_SMS, map, false,
                new OkGoInterface() {
                    @Override
                    public void onException(String msg) {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        WaitDialog.dismiss();
                        showToast(LoginActivity.this,"发送验证码成功");
                        timeCount.start();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * One-minute countdown for the send button: each tick greys it out and shows the seconds left,
     * and onFinish restores the clickable blue "获取验证码" state.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override public void onFinish() {

            getSmsCode.setClickable(true);
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            getSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            getSmsCode.setText("获取验证码");

        }

        @Override public void onTick(long millisUntilFinished) {

            // Clickable is cleared on every tick, so taps during the countdown cannot start a new
            // captcha.
            getSmsCode.setClickable(false);// 设置不可点击
            getSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            getSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            // Integer division drops the fraction, so 45800 ms remaining shows "45s".
            getSmsCode.setText(millisUntilFinished / 1000 + "s");

        }
    }
    /**
     * Same popup as showSelectedAreaCode, but anchored under the SMS panel's row and writing
     * areaCode1 and tvAreaCode1, so the two panels keep separate prefixes.
     */
    private void showSelectedAreaCode1() {
        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_areacode, null);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();

        mPopWindow.showAsDropDown(llAreaCode1);
        //添加窗口外监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        /**
         * 各添加监听
         */
        view.findViewById(R.id.tv_code_86).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode1 = "+86";
                tvAreaCode1.setText("+86");
            }
        });
        view.findViewById(R.id.tv_code_852).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode1 = "+852";
                tvAreaCode1.setText("+852");
            }
        });
        view.findViewById(R.id.tv_code_853).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode1 = "+853";
                tvAreaCode1.setText("+853");
            }
        });
        view.findViewById(R.id.tv_code_886).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                areaCode1 = "+886";
                tvAreaCode1.setText("+886");
            }
        });
    }
    /**
     * With an empty body and no call to super, the back key does nothing; the close control, which
     * calls finish, is the way to leave this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
