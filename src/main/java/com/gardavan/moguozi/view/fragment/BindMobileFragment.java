/*
 * Binds a phone number to an account. The user picks an area code, enters a number, passes a
 * captcha, receives an SMS code and submits it. Tapping for a code checks the number and runs the
 * captcha, and only the captcha's success callback sends the SMS request, carrying its token and
 * authenticate values. A sent code starts a 60-second countdown that keeps the button disabled.
 * Submitting posts the prefixed number, the code and the stored union id, and on success returns
 * to the login screen.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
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

import org.json.JSONObject;

public class BindMobileFragment extends Fragment {
    @BindView(R.id.phone)
    EditText etPhone;
    @BindView(R.id.smsCode)
    EditText etSmsCode;
    @BindView(R.id.getSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.btnRegister)
    TextView btnRegister;
    @BindView(R.id.ll_area_code)
    LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    /**
     * Read from the input when the user asks for a code and again on submit; getSmsCode sends the
     * value held from the tap that started the captcha.
     */
    private String phoneNumber;
    /**
     * Static, so every instance shares one toast. Reusing it replaces the shown text instead of
     * queuing another toast. It is made on the application context, so it holds no screen.
     */
    private static Toast toast;
    private TimeCount timeCount;
    /**
     * Prefix joined in front of the number in both requests; for example, +852 and 12345678 give
     * +85212345678. Only the popup changes it.
     */
    private String areaCode = "+86";
    /**
     * Kept for callers through the getter; the bind request reads the union id from stored
     * preferences.
     */
    private String unionid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bindmobile, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // A fresh timer for each view, 60 s long, ticking once a second. onDestroyView cancels it
        // so that no tick touches views that are gone.
        timeCount = new TimeCount(60 * 1000, 1000);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeCount.cancel();
    }

    private void initView() {
        tvGetSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(getActivity(), "请输入手机号码");
                } else {
                    // The captcha runs with no language pack; the SMS request waits for its
                    // success.
                    startQPCaptcha(null);
                }

            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindMobile();
            }
        });

        llAreaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedAreaCode();
            }
        });
    }


    public static BindMobileFragment newInstance() {
        BindMobileFragment fragment = new BindMobileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUnionid(String unionId) {
        this.unionid = unionId;
    }

    public String getUnionid() {
        return unionid;
    }


    /**
     * Called only from the captcha success callback. The dialog is dismissed on every outcome, but
     * only success starts the countdown, so after a failure the button can be tapped again at
     * once.
     */
    private void getSmsCode(String stoken, String authenticate) {
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        HashMap<String, String> params = OkGoUtil.getMap();
        params.put("phone", areaCode + phoneNumber);
        params.put("type", "bind");
        params.put("stoken", stoken);
        params.put("authenticate", authenticate);
        params.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.SEND_SMS, params, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(getActivity(), "发送验证码成功");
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
     * Checks the number and then the code, stopping at the first empty one with a toast and
     * sending no request.
     */
    private void bindMobile() {
        phoneNumber = etPhone.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getActivity(), "请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            showToast(getActivity(), "请输入验证码");
            return;
        }


        HashMap<String, String> params = OkGoUtil.getMap();
        params.put("phone", areaCode + phoneNumber);
        params.put("code", smsCode);
        params.put("type", "bind");
        // Preferences are read with an empty default, and the "" + prefix turns the result into
        // text for the map.
        params.put("unionid", "" + SpUtil.get(getActivity(), SPConfig.UNION_ID, ""));
        params.put("source_id", WebSite.SOURCE_ID);
        // On failure nothing is shown and the screen stays as it is.
        OkGoUtil.post(getActivity(), WebSite.BIND_MOBILE, params, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                showToast(getActivity(), "绑定成功,请再次登录");
                // Opens login and finishes this activity, with the transition animation turned
                // off.
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }

            @Override
            public void onException(String exception) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });


    }

    /**
     * Static, so it needs no instance. Only the first call's context matters, because later calls
     * reuse the toast and change its text.
     */
    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 手机区号选择的弹框
     */
    private void showSelectedAreaCode() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_areacode, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with outside touch and focus, lets a tap outside
        // the popup or the back key close it. A new popup is made and shown under the area code
        // row on each tap.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        mPopWindow.showAsDropDown(llAreaCode);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Each of the four choices closes the popup and sets both the prefix sent to the server
        // and the shown label to the same text.
        contentView.findViewById(R.id.tv_code_86).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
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
     * Only onSuccess acts; fail, error and cancel leave the user on this screen with no SMS sent.
     */
    private void startQPCaptcha(JSONObject langPack) {
        QPCaptchaConfig captchaConfig = new QPCaptchaConfig
                .Builder(getActivity())
                .setAlpha(0.7f) //背景蒙层透明度
                .setWidth(ScreenUtils.getScreenWidth(getActivity()) - 80) //弹框宽度
                .setLangPackModel(langPack) //语言包
                .showLoadingView(true)
                .setLang("zh-cn")
                .setCallback(new QPCaptchaListener() { //回调
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFail(String message) {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result text is parsed into CaptchaData, whose token and authenticate
                        // become the stoken and authenticate request parameters.
                        CaptchaData captchaData = new Gson().fromJson(result, CaptchaData.class);
                        getSmsCode(captchaData.getToken(), captchaData.getAuthenticate());
                    }
                }).build();
        QPCapatcha.getInstance().verify(captchaConfig);
    }


    /**
     * An inner class, so its callbacks reach the fragment's button and resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickable look and the label once the countdown ends.
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.main_blue));
            tvGetSmsCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setBackgroundResource(R.drawable.register_get_sms_code_gray);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.head_text_color));
            // Shows whole seconds left, truncated; for example, 42700 ms shows 42s.
            tvGetSmsCode.setText((millisUntilFinished / 1000) + "s");
        }
    }


}
