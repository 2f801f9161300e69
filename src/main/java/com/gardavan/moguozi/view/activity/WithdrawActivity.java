/*
 * Withdrawal form that shows the payout account, name and balance passed in. It checks the typed
 * amount against that balance and posts it as money to the withdrawal endpoint. On success it
 * shows a toast, posts UpdateDataEvent so other screens reload, and closes.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.UpdateDataEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Withdraws an amount of the balance to the bound Alipay account. Extras from MineFragment:
 * "alipayUsername" and "realname" (String), "gold" (double).
 */
public class WithdrawActivity extends BaseActivity {
    /**
     * The balance from the extra; it only serves as the upper bound for the amount and is never
     * refreshed here.
     */
    private double gold;
    private EditText etMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText("提现");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra the balance is 0, so every positive amount is refused.
        gold = getIntent().getDoubleExtra("gold", 0);
        ((TextView) findViewById(R.id.tv_alipay)).setText(getIntent().getStringExtra("alipayUsername"));
        ((TextView) findViewById(R.id.tv_realname)).setText(getIntent().getStringExtra("realname"));
        ((TextView) findViewById(R.id.tv_gold)).setText(gold + "元");
        etMoney = findViewById(R.id.et_money);
        findViewById(R.id.btnWithdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    private void withdraw() {
        String money = etMoney.getText().toString().trim();
        double amount;
        try {
            // Empty or non-numeric text throws and becomes 0, which gets the same prompt as a zero
            // amount.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            showToast(this, "请输入提现金额");
            return;
        }
        // With gold 50, an amount of 50 passes and 50.01 is refused; the check uses the parsed
        // double.
        if (amount > gold) {
            showToast(this, "提现金额不能大于可提现余额");
            return;
        }
        WaitDialog.show(this, "加载中...");
        // Starts from the shared request map and adds only the amount.
        HashMap<String, String> map = OkGoUtil.getMap();
        // The trimmed text is sent, not the parsed value, so "012.50" reaches the server as typed.
        map.put("money", money);
        OkGoUtil.post(this, WebSite.WITH_DRAWAL, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                showToast(WithdrawActivity.this, "提现申请已提交");
                EventBus.getDefault().post(new UpdateDataEvent());
                finish();
            }

            // On failure the dialog closes and the form stays filled for another try.
            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String msg) {
                WaitDialog.dismiss();
            }
        });
    }
}
