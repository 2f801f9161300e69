/*
 * Drives the fifth tab of MainActivity through login and account display, then checks where each
 * account row navigates. The first test walks the whole path. A tap with no token starts
 * LoginActivity, and logging in with the demo credentials finishes it and starts a new
 * MainActivity. That activity's tab then shows the demo balances, the invitation banner and the
 * rows. The second test skips the login screen by writing a token straight into preferences, then
 * checks an account with no Alipay binding and no promotion. Navigation is checked by clicking and
 * then reading the activity Robolectric recorded as started next.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ApprenticeListActivity;
import com.gardavan.moguozi.view.activity.LoginActivity;
import com.gardavan.moguozi.view.activity.MainActivity;
import com.gardavan.moguozi.view.activity.ModifyAlipayActivity;
import com.gardavan.moguozi.view.activity.RewardRecordActivity;
import com.gardavan.moguozi.view.activity.SettingActivity;
import com.gardavan.moguozi.view.activity.WebViewActivity;
import com.gardavan.moguozi.view.activity.WithdrawActivity;
import com.gardavan.moguozi.view.activity.WithdrawDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

public class MineTest extends AppTest {

    @Test
    public void mineTabAsksForLoginThenShowsTheAccountAndOpensItsScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al_five).performClick();
        // With no token stored, the tab starts LoginActivity instead of showing the account.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText(BackendStandIn.DEMO_PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login is asynchronous, and the activity finishing is the sign it succeeded. Its next
        // started intent is then the one that returns to MainActivity.
        waitUntil("login", login::isFinishing);
        Intent toMain = shadowOf(login).getNextStartedActivity();

        // Robolectric only records started intents, so a fresh MainActivity is built from the
        // intent that login started.
        main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.al_five).performClick();
        waitForUser(main, BackendStandIn.DEMO_PHONE);
        // Amounts show one decimal and the 元 suffix, for example a gold of 100 appears as
        // "100.0元".
        assertEquals("100.0元", text(main, R.id.tvGold));
        assertEquals("250.0元", text(main, R.id.tvAllGlod));
        assertEquals("20.0元", text(main, R.id.tvStopGlod));

        View banner = main.findViewById(R.id.iv_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String token = (String) SpUtil.get(main, SPConfig.KEY_TOKEN, "");
        // The invitation URL carries the stored token, so the expected string is built from
        // whatever SpUtil holds under KEY_TOKEN.
        assertEquals("https://m.newsapp.example/appInvitation?uid=1&token=" + token, web.getStringExtra("weburl"));
        assertEquals("https://m.newsapp.example/Share?uid=1", web.getStringExtra("shareurl"));
        assertEquals(1, web.getIntExtra("invite", 0));

        assertOpens(main, R.id.rl_setting, SettingActivity.class);
        assertOpens(main, R.id.rl_withdraw_detail, WithdrawDetailActivity.class);
        assertOpens(main, R.id.rl_alipay, ModifyAlipayActivity.class);
        assertOpens(main, R.id.rl_reward, RewardRecordActivity.class);
        assertOpens(main, R.id.rl_shitu, ApprenticeListActivity.class);
        // The withdraw row passes the account's Alipay name, real name and gold as extras.
        Intent withdraw = assertOpens(main, R.id.rl_withdraw, WithdrawActivity.class);
        assertEquals("zhangsan@example.com", withdraw.getStringExtra("alipayUsername"));
        assertEquals("张三", withdraw.getStringExtra("realname"));
        assertEquals(100.0, withdraw.getDoubleExtra("gold", 0), 0);
    }

    @Test
    public void accountWithoutAlipayOrPromotionHidesBannerAndWithdrawAsksForBinding() {
        String phone = "+8613900000000";
        // Putting a token from backend.loginToken under KEY_TOKEN lets MainActivity treat this
        // number as logged in without going through LoginActivity.
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, backend.loginToken(phone));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al_five).performClick();
        waitForUser(main, phone);
        assertEquals("0.0元", text(main, R.id.tvGold));
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner).getVisibility());

        // With no Alipay account bound, the withdraw row opens ModifyAlipayActivity flagged with
        // isBind 1. That screen then shows its binding title and button and prefills the phone
        // number.
        Intent bind = assertOpens(main, R.id.rl_withdraw, ModifyAlipayActivity.class);
        assertEquals(1, bind.getIntExtra("isBind", 0));
        ModifyAlipayActivity alipay = Robolectric.buildActivity(ModifyAlipayActivity.class, bind).setup().get();
        assertEquals("绑定支付宝", text(alipay, R.id.TopTitle));
        assertEquals("立即绑定", text(alipay, R.id.btnConfirm));
        assertEquals(phone, text(alipay, R.id.et_phone));
    }

    /**
     * The null check covers the tab's views not yet existing when waiting starts. Only a user name
     * equal to the given text ends the wait.
     */
    private static void waitForUser(MainActivity main, String name) {
        waitUntil("user info", () -> main.findViewById(R.id.tv_user_name) != null
                && name.equals(text(main, R.id.tv_user_name)));
    }

    /**
     * The null check means a row that starts nothing fails with the message rather than a
     * NullPointerException. The intent is returned so callers can check its extras.
     */
    private static Intent assertOpens(MainActivity main, int row, Class<?> screen) {
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue("row opens " + screen.getSimpleName(), next != null
                && screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
