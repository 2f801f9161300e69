/*
 * Shows a purchase screen with a personal tab and a company tab, each holding seven rows that
 * expand or collapse a detail panel when tapped. All taps go through the single onClick, which
 * switches on the tapped view's id. The tab switch shows one panel and hides the other, each row
 * toggles its own detail panel and arrow icon, the buy controls open BuySystemActivity, and the
 * consult controls open a web page through AppUtils. No field records which tab or row is open;
 * that state lives only in the views' visibility.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.utils.AppUtils;
import com.gardavan.moguozi.utils.BaseUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Acts as its own click listener, so every handled control needs both a registration in
 * initListener and a case in onClick.
 */
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {

    //头部
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    //个人和企业
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    //个人和企业布局
    @BindView(R.id.al_personal)
    AutoLinearLayout alPersonal;
    @BindView(R.id.al_company)
    AutoLinearLayout alCompany;
    //个人
    @BindView(R.id.rl_p1)
    AutoRelativeLayout alP1;
    @BindView(R.id.rl_p2)
    AutoRelativeLayout alP2;
    @BindView(R.id.rl_p3)
    AutoRelativeLayout alP3;
    @BindView(R.id.rl_p4)
    AutoRelativeLayout alP4;
    @BindView(R.id.rl_p5)
    AutoRelativeLayout alP5;
    @BindView(R.id.rl_p6)
    AutoRelativeLayout alP6;
    @BindView(R.id.rl_p7)
    AutoRelativeLayout alP7;
    //企业
    @BindView(R.id.rl_c1)
    AutoRelativeLayout alC1;
    @BindView(R.id.rl_c2)
    AutoRelativeLayout alC2;
    @BindView(R.id.rl_c3)
    AutoRelativeLayout alC3;
    @BindView(R.id.rl_c4)
    AutoRelativeLayout alC4;
    @BindView(R.id.rl_c5)
    AutoRelativeLayout alC5;
    @BindView(R.id.rl_c6)
    AutoRelativeLayout alC6;
    @BindView(R.id.rl_c7)
    AutoRelativeLayout alC7;
    //个人详情
    @BindView(R.id.al_personal_detail1)
    AutoLinearLayout personalDetail1;
    @BindView(R.id.al_personal_detail2)
    AutoLinearLayout personalDetail2;
    @BindView(R.id.al_personal_detail3)
    AutoLinearLayout personalDetail3;
    @BindView(R.id.al_personal_detail4)
    AutoLinearLayout personalDetail4;
    @BindView(R.id.al_personal_detail5)
    AutoLinearLayout personalDetail5;
    @BindView(R.id.al_personal_detail6)
    AutoLinearLayout personalDetail6;
    @BindView(R.id.al_personal_detail7)
    AutoLinearLayout personalDetail7;
    //企业详情
    @BindView(R.id.al_company_detail1)
    AutoLinearLayout companylDetail1;
    @BindView(R.id.al_company_detail2)
    AutoLinearLayout companylDetail2;
    @BindView(R.id.al_company_detail3)
    AutoLinearLayout companylDetail3;
    @BindView(R.id.al_company_detail4)
    AutoLinearLayout companylDetail4;
    @BindView(R.id.al_company_detail5)
    AutoLinearLayout companylDetail5;
    @BindView(R.id.al_company_detail6)
    AutoLinearLayout companylDetail6;
    @BindView(R.id.al_company_detail7)
    AutoLinearLayout companylDetail7;
    //详情折叠按钮和购买小图标
    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;
    @BindView(R.id.iv_arrow_3)
    ImageView ivArrow3;
    @BindView(R.id.iv_arrow_4)
    ImageView ivArrow4;
    @BindView(R.id.iv_arrow_5)
    ImageView ivArrow5;
    @BindView(R.id.iv_arrow_6)
    ImageView ivArrow6;
    @BindView(R.id.iv_arrow_7)
    ImageView ivArrow7;
    @BindView(R.id.iv_arrow_11)
    ImageView ivArrow11;
    @BindView(R.id.iv_arrow_22)
    ImageView ivArrow22;
    @BindView(R.id.iv_arrow_33)
    ImageView ivArrow33;
    @BindView(R.id.iv_arrow_44)
    ImageView ivArrow44;
    @BindView(R.id.iv_arrow_55)
    ImageView ivArrow55;
    @BindView(R.id.iv_arrow_66)
    ImageView ivArrow66;
    @BindView(R.id.iv_arrow_77)
    ImageView ivArrow77;
    /**
     * One of three controls, with tvBuy1 and tvBuy2, that open the same purchase screen.
     */
    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    //立即购买和咨询
    @BindView(R.id.tv_buy1)
    TextView tvBuy1;
    @BindView(R.id.tv_buy2)
    TextView tvBuy2;
    /**
     * tvZx and tvZx1 both open the same consult page.
     */
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_zx1)
    TextView tvZx1;

    @Override
    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        // Passes the head_top view found by id, since it has no bound field, along with the main
        // blue color.
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices skip both
        // flags and keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下，状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        topTitle.setText("购买系统");
    }

    /**
     * Every control with a case in onClick is registered here. A new row also needs its line here,
     * or its case in onClick will never run.
     */
    private void initListener() {
        back.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        alP1.setOnClickListener(this);
        alP2.setOnClickListener(this);
        alP3.setOnClickListener(this);
        alP4.setOnClickListener(this);
        alP5.setOnClickListener(this);
        alP6.setOnClickListener(this);
        alP7.setOnClickListener(this);
        alC1.setOnClickListener(this);
        alC2.setOnClickListener(this);
        alC3.setOnClickListener(this);
        alC4.setOnClickListener(this);
        alC5.setOnClickListener(this);
        alC6.setOnClickListener(this);
        alC7.setOnClickListener(this);
        tvBuy1.setOnClickListener(this);
        tvBuy2.setOnClickListener(this);
        ivBuy.setOnClickListener(this);
        tvZx.setOnClickListener(this);
        tvZx1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no matching case fall out of the switch and do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Selecting a tab gives it the filled blue background and white text and gives the
            // other tab the outline background and dark text. It swaps which panel is VISIBLE and
            // which is GONE but leaves expanded rows alone. For example, expand rl_p2, switch to
            // company and back, and personalDetail2 is still open.
            case R.id.tv_personal:
                tvPersonal.setBackgroundResource(R.drawable.shape_blue_btn1);
                tvCompany.setBackgroundResource(R.drawable.shape_blue_box);
                tvPersonal.setTextColor(getResources().getColor(R.color.white));
                tvCompany.setTextColor(getResources().getColor(R.color.black_text_color));
                alPersonal.setVisibility(View.VISIBLE);
                alCompany.setVisibility(View.GONE);
                break;
            // Mirror of the personal case; the two cases must stay symmetric or both tabs can look
            // selected at once.
            case R.id.tv_company:
                tvPersonal.setBackgroundResource(R.drawable.shape_blue_box);
                tvCompany.setBackgroundResource(R.drawable.shape_blue_btn1);
                tvPersonal.setTextColor(getResources().getColor(R.color.black_text_color));
                tvCompany.setTextColor(getResources().getColor(R.color.white));
                alPersonal.setVisibility(View.GONE);
                alCompany.setVisibility(View.VISIBLE);
                break;
            // Each row toggles on its panel's current visibility: VISIBLE goes to GONE with the
            // unfold icon, and anything else, including INVISIBLE, goes to VISIBLE with the packup
            // icon. The icon is set only here, so before the first tap it is whatever the layout
            // declares.
            case R.id.rl_p1:
                if (personalDetail1.getVisibility() == View.VISIBLE) {
                    personalDetail1.setVisibility(View.GONE);
                    ivArrow1.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail1.setVisibility(View.VISIBLE);
                    ivArrow1.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle as row 1, applied to personalDetail2 and ivArrow2.
            case R.id.rl_p2:
                if (personalDetail2.getVisibility() == View.VISIBLE) {
                    personalDetail2.setVisibility(View.GONE);
                    ivArrow2.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail2.setVisibility(View.VISIBLE);
                    ivArrow2.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for row 3; rows are independent, so several can be open at once.
            case R.id.rl_p3:
                if (personalDetail3.getVisibility() == View.VISIBLE) {
                    personalDetail3.setVisibility(View.GONE);
                    ivArrow3.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail3.setVisibility(View.VISIBLE);
                    ivArrow3.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for row 4.
            case R.id.rl_p4:
                if (personalDetail4.getVisibility() == View.VISIBLE) {
                    personalDetail4.setVisibility(View.GONE);
                    ivArrow4.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail4.setVisibility(View.VISIBLE);
                    ivArrow4.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for row 5.
            case R.id.rl_p5:
                if (personalDetail5.getVisibility() == View.VISIBLE) {
                    personalDetail5.setVisibility(View.GONE);
                    ivArrow5.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail5.setVisibility(View.VISIBLE);
                    ivArrow5.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for row 6.
            case R.id.rl_p6:
                if (personalDetail6.getVisibility() == View.VISIBLE) {
                    personalDetail6.setVisibility(View.GONE);
                    ivArrow6.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail6.setVisibility(View.VISIBLE);
                    ivArrow6.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for row 7, the last personal row.
            case R.id.rl_p7:
                if (personalDetail7.getVisibility() == View.VISIBLE) {
                    personalDetail7.setVisibility(View.GONE);
                    ivArrow7.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    personalDetail7.setVisibility(View.VISIBLE);
                    ivArrow7.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Company rows use the same toggle against companylDetailN and the doubled-digit
            // arrow.
            case R.id.rl_c1:
                if (companylDetail1.getVisibility() == View.VISIBLE) {
                    companylDetail1.setVisibility(View.GONE);
                    ivArrow11.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail1.setVisibility(View.VISIBLE);
                    ivArrow11.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 2 with ivArrow22.
            case R.id.rl_c2:
                if (companylDetail2.getVisibility() == View.VISIBLE) {
                    companylDetail2.setVisibility(View.GONE);
                    ivArrow22.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail2.setVisibility(View.VISIBLE);
                    ivArrow22.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 3 with ivArrow33.
            case R.id.rl_c3:
                if (companylDetail3.getVisibility() == View.VISIBLE) {
                    companylDetail3.setVisibility(View.GONE);
                    ivArrow33.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail3.setVisibility(View.VISIBLE);
                    ivArrow33.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 4 with ivArrow44.
            case R.id.rl_c4:
                if (companylDetail4.getVisibility() == View.VISIBLE) {
                    companylDetail4.setVisibility(View.GONE);
                    ivArrow44.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail4.setVisibility(View.VISIBLE);
                    ivArrow44.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 5 with ivArrow55.
            case R.id.rl_c5:
                if (companylDetail5.getVisibility() == View.VISIBLE) {
                    companylDetail5.setVisibility(View.GONE);
                    ivArrow55.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail5.setVisibility(View.VISIBLE);
                    ivArrow55.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 6 with ivArrow66.
            case R.id.rl_c6:
                if (companylDetail6.getVisibility() == View.VISIBLE) {
                    companylDetail6.setVisibility(View.GONE);
                    ivArrow66.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail6.setVisibility(View.VISIBLE);
                    ivArrow66.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // Same toggle for company row 7 with ivArrow77.
            case R.id.rl_c7:
                if (companylDetail7.getVisibility() == View.VISIBLE) {
                    companylDetail7.setVisibility(View.GONE);
                    ivArrow77.setImageDrawable(getResources().getDrawable(R.mipmap.unfold));
                } else {
                    companylDetail7.setVisibility(View.VISIBLE);
                    ivArrow77.setImageDrawable(getResources().getDrawable(R.mipmap.packup));
                }
                break;
            // The three buy controls start BuySystemActivity with an Intent that has no extras, so
            // the next screen is not told which tab or row was active.
            case R.id.iv_buy:
                startActivity(new Intent(this, BuySystemActivity.class));
                break;
            case R.id.tv_buy1:
                startActivity(new Intent(this, BuySystemActivity.class));
                break;
            case R.id.tv_buy2:
                startActivity(new Intent(this, BuySystemActivity.class));
                break;
            // Both consult controls hand the same fixed address to AppUtils.openBrowser, so the
            // user leaves the app for that page.
            case R.id.tv_zx:
                AppUtils.openBrowser(this, "http://consult.example/chat?_type=wpa&qidian=true");
                break;
            case R.id.tv_zx1:
                AppUtils.openBrowser(this, "http://consult.example/chat?_type=wpa&qidian=true");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }
}
