/*
 * Collects a phone number, SMS code, email and two passwords to create an account. Tapping the
 * get-code button checks the phone field and starts a captcha check. Only when the captcha
 * succeeds is the SMS request posted with the captcha token, the area-code-prefixed phone and the
 * device id, and only after the server accepts it does a 60-second countdown lock the button.
 * Tapping register checks the fields in order, posts them to the register endpoint, and on success
 * opens LoginActivity and finishes the host activity. The fields phoneNumber, areaCode, imei and
 * unionid carry values between these steps, and unionid arrives from EventBus or setUnionid.
 */
package com.gardavan.moguozi.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.WxLoginEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CaptchaData;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.ScreenUtils;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.LoginActivity;
import com.qipeng.capatcha.QPCapatcha;
import com.qipeng.capatcha.QPCaptchaConfig;
import com.qipeng.capatcha.QPCaptchaListener;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

//注册
public class RegisterFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound fields stay null until ButterKnife.bind runs in onViewCreated, so no method below may
     * touch them before that.
     */
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.getSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.smsCode)
    EditText etSmsCode;
    /**
     * Holds the email address, not a name: getRegister sends its text as "email".
     */
    @BindView(R.id.name)
    EditText etName;
    @BindView(R.id.password1)
    EditText etPassword1;

    @BindView(R.id.password2)
    EditText etPassword2;

    @BindView(R.id.btnRegister)
    TextView btnRegister;

    /**
     * Static, so every instance shares one Toast; reusing it replaces the visible message instead
     * of queuing a new toast per call.
     */
    private static Toast toast;
    /**
     * Created in onViewCreated and cancelled in onDestroyView; started only from the SMS success
     * callback.
     */
    private TimeCount timeCount;

    /**
     * Stays null when READ_PHONE_STATE is not yet granted, and from Android 10. In that case the
     * device_id sent at SMS time is the string "null".
     */
    private String imei;
    /**
     * Trimmed phone text, written by SmsCode and getRegister; getSmsCode reads it later from the
     * captcha callback, so the number sent is the one present at the tap.
     */
    String phoneNumber;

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
    //查看密码
    @BindView(R.id.lookPassword1)
    ImageView lookPassword1;

    @BindView(R.id.lookPassword2)
    ImageView lookPassword2;

    /**
     * True while password1 is shown as plain text; starts false to match the masked field.
     */
    private boolean type_see = false;
    private boolean type_see2 = false;
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    /**
     * Prepended to the phone with no separator in both requests, e.g. "+852" and "91234567" give
     * "+85291234567"; only the area code popup changes it.
     */
    private String areaCode = "+86";
    /**
     * getRegister tests only whether this is empty, not its value.
     */
    private String unionid;//微信登陆时的id

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not applied against container; the
        // fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_register, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // EventBus throws if the same subscriber registers twice, so the check allows a recreated
        // view to run this again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }

        // 60000 ms total with a tick every 1000 ms.
        timeCount = new TimeCount(60000, 1000);

        // These views go through onClick below; getSmsCode and btnRegister are wired by @OnClick
        // instead.
        clearRegisterPhone.setOnClickListener(this);
        clearCode.setOnClickListener(this);
        clearName.setOnClickListener(this);
        clearPassword1.setOnClickListener(this);
        clearPassword2.setOnClickListener(this);
        lookPassword1.setOnClickListener(this);
        lookPassword2.setOnClickListener(this);
        llAreaCode.setOnClickListener(this);

        // getImei is private and runs only here, so a permission granted after this call is picked
        // up only on a later onViewCreated.
        getImei();
        addTextChangeListener();
    }

    //获取验证码接口
    @OnClick(R.id.getSmsCode)
    public void SmsCode() {
        phoneNumber = etPhone.getText().toString().trim();
        // An empty phone stops here, before any captcha is shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getActivity(), "请输入手机号码");
            return;
        }

        // No language pack is passed; the SMS request itself is sent only from the captcha's
        // onSuccess callback.
        startQPCaptcha(null);
    }

    //反注册EventBus，停止倒计时
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a later view of the same fragment can
        // register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops ticks that would otherwise keep updating tvGetSmsCode after the view is gone.
        timeCount.cancel();

    }

    @OnClick(R.id.btnRegister)
    public void register() {
        getRegister();
    }

    @Subscribe
    public void onMessageEvent(WxLoginEvent event) {//传值
        // Only stored here; it affects the request when register is tapped.
        unionid = event.getUnionid();
    }

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    //获取IMEI
    private void getImei() {
        // getActivity must be non-null here; it is called from onViewCreated.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Below Android 6.0 the permission is granted at install time, so the device id is read
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // From Android 10 getDeviceId throws for ordinary apps, so imei stays null there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    imei = telephonyManager.getDeviceId();
                }
            } else {
                // The grant result is delivered to the host activity under request code 123; imei
                // stays null for this run.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 123);
            }
        } else {
            imei = telephonyManager.getDeviceId();
        }
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUnionid() {
        return unionid;
    }


    //发送短信验证码接口
    private void getSmsCode(String stoken, String authenticate) {
        // Each of the three callbacks below dismisses this dialog, so it closes on success,
        // exception or error.
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        HashMap map = OkGoUtil.getMap();
        // Uses the area code selected at the moment the captcha succeeds.
        map.put("phone", areaCode + phoneNumber);
        map.put("type", "register");
        // stoken and authenticate come from the captcha result parsed in startQPCaptcha.
        map.put("stoken", stoken);
        map.put("authenticate", authenticate);
        map.put("source_id", WebSite.SOURCE_ID);
        map.put("device_id", imei + "");
        OkGoUtil.post(getActivity(), WebSite.SEND_SMS, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(getActivity(), "发送验证码成功");
                // The countdown starts only after a successful send, so a failed request leaves
                // the button clickable.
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

    /**
     * Checks fields in order: phone, code, email, password, confirmation, match. The first failure
     * shows one toast and returns without a request. Both passwords are trimmed before comparing,
     * so "abc " and "abc" match and "abc" is sent.
     */
    private void getRegister() {
        phoneNumber = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        String email = etName.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getActivity(), "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast(getActivity(), "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showToast(getActivity(), "请输入邮箱");
            return;
        }
        if (TextUtils.isEmpty(password1)) {
            showToast(getActivity(), "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            showToast(getActivity(), "请确认密码");
            return;
        }
        // String.equals is case-sensitive, so "Abc" and "abc" fail here.
        if (!password2.equals(password1)) {
            showToast(getActivity(), "两次输入的密码不一致");
            return;
        }
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        HashMap map = OkGoUtil.getMap();
        map.put("phone", areaCode + phoneNumber);
        map.put("code", smsCode);
        map.put("email", email);
        map.put("passwd", password1);
        map.put("source_id", WebSite.SOURCE_ID);
        if (!TextUtils.isEmpty(unionid)) { //更新微信信息
            // The value sent is read from SpUtil under SPConfig.UNION_ID, defaulting to "", not
            // taken from the field: a field of "x" with "y" stored sends "y".
            map.put("unionid", "" + SpUtil.get(getActivity(), SPConfig.UNION_ID, ""));
        }

        OkGoUtil.post(getActivity(), WebSite.REGISTER, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(getActivity(), "注册成功，请再次登录");

                // Opens login, turns off the transition animation, then closes the current
                // activity.
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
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

    //验证码倒计时
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick. A view that is not clickable ignores taps, so SmsCode cannot run
            // while counting.
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            //设置字体颜色
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            // Integer division drops the remainder, e.g. 59400 ms shows "59s".
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // Restores the clickable state, background, colour and label that the ticks replaced.
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            tvGetSmsCode.setText("获取验证码");
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in onViewCreated; other ids are ignored.
        switch (v.getId()) {
            case R.id.clearRegisterPhone://清空手机号码
                etPhone.setText("");
                break;
            case R.id.clearCode://清空验证码输入
                etSmsCode.setText("");
                break;
            case R.id.clearName://清空邮箱输入
                etName.setText("");
                break;
            case R.id.clearPassword1://清空密码输入
                etPassword1.setText("");
                break;
            case R.id.clearPassword2://清空密码输入
                etPassword2.setText("");
                break;
            case R.id.lookPassword1://点击查看密码
                // type_see true means the text is currently visible, so this branch masks it
                // again.
                if (type_see) {
                    //关闭查看
                    etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword1.setImageResource(R.mipmap.blank);
                    Editable etable = etPassword1.getText();
                    // Moves the cursor to the end of the text after the transformation change, in
                    // both branches.
                    Selection.setSelection(etable, etable.length());
                } else {
                    //打开查看
                    lookPassword1.setImageResource(R.mipmap.icon_open);
                    etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etPassword1.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // Flipped after the branch, so the first tap reveals the text and the second masks
                // it.
                type_see = !type_see;

                break;
            case R.id.lookPassword2://点击查看密码
                if (type_see2) {
                    //关闭查看
                    etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    lookPassword2.setImageResource(R.mipmap.blank);
                    Editable etable = etPassword2.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    //打开查看
                    lookPassword2.setImageResource(R.mipmap.icon_open);
                    etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etPassword2.getText();
                    Selection.setSelection(etable, etable.length());
                }
                // Same toggle as above, tracked separately for the confirmation field.
                type_see2 = !type_see2;
                break;
            case R.id.ll_area_code:
                // Builds a new popup on every tap.
                showSelectedAreaCode();
                break;

        }
    }


    //给editText添加addTextChangeListener
    private void addTextChangeListener() {
        //手机号码文字监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it runs and reattaches afterwards, so it
                // cannot fire again from within its own body.
                etPhone.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    clearRegisterPhone.setVisibility(View.GONE);
                } else {
                    clearRegisterPhone.setVisibility(View.VISIBLE);
                }
                etPhone.addTextChangedListener(this);

            }

        });
        //短信验证码文字监听
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the phone watcher, for the SMS code and clearCode.
                etSmsCode.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
                    clearCode.setVisibility(View.GONE);
                } else {
                    clearCode.setVisibility(View.VISIBLE);
                }
                etSmsCode.addTextChangedListener(this);

            }

        });
        //邮箱文字监听
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern, for the email field and clearName.
                etName.removeTextChangedListener(this);
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    clearName.setVisibility(View.GONE);
                } else {
                    clearName.setVisibility(View.VISIBLE);
                }
                etName.addTextChangedListener(this);

            }

        });
        //密码文字监听1
        etPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
        //密码文字监听2
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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


    //显示吐司
    public static void showToast(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }


    private void showSelectedAreaCode() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_areacode, null);
        // Sized to its content and anchored just below llAreaCode.
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置pop的背景
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);//点击空白处时，隐藏掉pop窗口
        mPopWindow.setFocusable(true);//设置此参数获得焦点，否则无法点击
        mPopWindow.update();

        mPopWindow.showAsDropDown(llAreaCode);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Each of the four options dismisses the popup and sets both areaCode and the label to the
        // same string, so the two always match after a choice.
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

    private void startQPCaptcha(JSONObject langPack) {
        // Width is the value from ScreenUtils.getScreenWidth minus 80; the captcha page is shown
        // at 0.7 alpha with a loading view.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(getActivity())
                .setAlpha(0.7f)                         //设置 Webview 背景颜色透明度
                .setWidth(ScreenUtils.getScreenWidth(getActivity()) - 80)
                .setLangPackModel(langPack)                  //设置不同语言
                .showLoadingView(true)                       //设置加载 loading
                .setLang("zh-cn")                            //设置界面显示语言（双语时生效）
                .setCallback(new QPCaptchaListener() {       //设置验证结果回调
                    @Override
                    public void onLoaded() {                 //页面加载完毕
                    }

                    @Override
                    public void onSuccess(String response) { //验证码验证成功
                        // The JSON response is parsed into CaptchaData; its token is sent as
                        // stoken and its authenticate value as authenticate.
                        CaptchaData captchaData = new Gson().fromJson(response, CaptchaData.class);
                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }

                    @Override
                    public void onError(String message) {    //发生错误时
                    }

                    @Override
                    public void onCancel() {                 //取消验证码时
                    }

                    @Override
                    public void onFail(String message) {     //验证码验证失败
                    }
                })
                .build();

        // Starts the captcha flow; everything after it happens in the callbacks above.
        QPCapatcha.getInstance().verify(config);
    }
}
