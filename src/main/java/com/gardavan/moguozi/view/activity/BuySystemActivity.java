/*
 * Static page about buying the system: the contact text opens a consult chat in the browser and
 * the back icon closes the screen.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.utils.AppUtils;
import com.gardavan.moguozi.utils.BaseUtil;

/**
 * How to buy the system; the contact text opens the same consult page as PurchaseActivity.
 */
public class BuySystemActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are used directly in init, so they must already be bound when init runs.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.tv_lx)
    TextView tvLx;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_system;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        topTitle.setText("购买系统");
        back.setOnClickListener(this);
        tvLx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener serves only tvLx and back, so any other view closes the screen.
        if (v == tvLx) {
            AppUtils.openBrowser(this, "http://consult.example/chat?_type=wpa&qidian=true");
        } else {
            finish();
        }
    }
}
