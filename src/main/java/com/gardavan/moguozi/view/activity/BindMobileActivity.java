/*
 * Shows two tabs over one container. Both fragments are added once in init, and select only shows
 * one and hides the other, so neither loses what the user typed when switching. The register
 * fragment is given the WeChat unionid read from preferences before it is added.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.fragment.BindMobileFragment;
import com.gardavan.moguozi.view.fragment.RegisterFragment;

/**
 * After a WeChat login with an unbound account (OkGoUtil stored its unionid): bind an existing
 * account or register a new one. Both fragments open LoginActivity and finish this screen.
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {
    private Fragment bindFragment;
    private Fragment registerFragment;
    private TextView tvBind;
    private TextView tvRegister;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText("绑定手机号");
        findViewById(R.id.back).setOnClickListener(this);
        tvBind = findViewById(R.id.tv_bind);
        tvRegister = findViewById(R.id.tv_register);
        tvBind.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        bindFragment = BindMobileFragment.newInstance();
        RegisterFragment register = RegisterFragment.newInstance();
        // RegisterFragment sends the stored unionid only when its own field is set.
        register.setUnionid("" + SpUtil.get(this, SPConfig.UNION_ID, ""));
        registerFragment = register;
        // Both fragments must be added before select runs, because select shows and hides them by
        // reference.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, bindFragment).add(R.id.fl_content, registerFragment).commit();
        select(true);
    }

    /**
     * With bind true, the bind tab turns blue and the bind form is shown; with false, the register
     * tab and form get that treatment.
     */
    private void select(boolean bind) {
        tvBind.setTextColor(getResources().getColor(bind ? R.color.main_blue : R.color.main_text_color));
        tvRegister.setTextColor(getResources().getColor(bind ? R.color.main_text_color : R.color.main_blue));
        getSupportFragmentManager().beginTransaction()
                .show(bind ? bindFragment : registerFragment).hide(bind ? registerFragment : bindFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs and the back view use this listener, so any other view reaching here
        // is the back view.
        if (v == tvBind || v == tvRegister) {
            select(v == tvBind);
        } else {
            finish();
        }
    }
}
