/*
 * Covers the money screens reached from the Mine tab: binding Alipay, withdrawing, the withdrawal
 * history, reward records and apprentices. Each test logs in by putting a backend token under
 * KEY_TOKEN, then builds the screen with Robolectric and waits for its asynchronous load. It then
 * reads views, or rows built through the adapter's getView. The demo phone has balances, records
 * and apprentices, while NEW_PHONE has none, so list tests end by checking the no-data layout for
 * it. The token is read when a screen starts, so loginAs must run before the activity is built.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ApprenticeListActivity;
import com.gardavan.moguozi.view.activity.ApprenticeRewardActivity;
import com.gardavan.moguozi.view.activity.MainActivity;
import com.gardavan.moguozi.view.activity.ModifyAlipayActivity;
import com.gardavan.moguozi.view.activity.RewardRecordActivity;
import com.gardavan.moguozi.view.activity.WithdrawActivity;
import com.gardavan.moguozi.view.activity.WithdrawDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

public class MoneyTest extends AppTest {

    /**
     * Account with no Alipay binding, records or apprentices, used for the binding flow and the
     * no-data cases.
     */
    private static final String NEW_PHONE = "+8613900000000";

    @Test
    public void bindingAlipayWithSmsCodeLetsMineOpenWithdraw() {
        MainActivity main = mineAs(NEW_PHONE);
        main.findViewById(R.id.rl_alipay).performClick();
        ModifyAlipayActivity alipay = Robolectric.buildActivity(ModifyAlipayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Opened from the Alipay row rather than from withdraw, the screen shows the modify title
        // even though nothing is bound yet.
        assertEquals("修改支付宝", text(alipay, R.id.TopTitle));
        assertEquals(NEW_PHONE, text(alipay, R.id.et_phone));

        alipay.findViewById(R.id.getSmsCode).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the backend to hold a code for the number and the success toast, because
        // the code is later typed from backend.lastSmsCode.
        waitUntil("SMS code", () -> backend.lastSmsCode(NEW_PHONE) != null && ShadowToast.showedToast("发送验证码成功"));

        // Confirm checks the code, then the Alipay account, then the name, and toasts on the first
        // empty one. Each click after filling one field therefore shows the next field's message.
        alipay.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.et_code, backend.lastSmsCode(NEW_PHONE));
        alipay.findViewById(R.id.btnConfirm).performClick();
        assertEquals("支付宝账号", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.et_alipay, "lisi@example.com");
        alipay.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(alipay, R.id.et_name, "李四");
        alipay.findViewById(R.id.btnConfirm).performClick();
        // The activity finishing is the sign that the backend accepted the binding.
        waitUntil("binding", alipay::isFinishing);
        assertTrue(ShadowToast.showedToast("绑定成功"));

        // Mine reloads the user after binding and caches the Alipay account in preferences.
        // Waiting on that value ensures the withdraw row now has a binding to pass on.
        waitUntil("Mine reloads", () -> "lisi@example.com".equals(SpUtil.get(main, SPConfig.KEY_ALIPAY, "")));
        main.findViewById(R.id.rl_withdraw).performClick();
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("lisi@example.com", withdraw.getStringExtra("alipayUsername"));
        assertEquals("李四", withdraw.getStringExtra("realname"));
    }

    @Test
    public void withdrawRecordsAValidAmountAndLowersTheGoldInMine() {
        MainActivity main = mineAs(BackendStandIn.DEMO_PHONE);
        main.findViewById(R.id.rl_withdraw).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("zhangsan@example.com", text(withdraw, R.id.tv_alipay));
        assertEquals("张三", text(withdraw, R.id.tv_realname));
        assertEquals("100.0元", text(withdraw, R.id.tv_gold));

        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 100.5 is above the demo balance of 100.0, so it is rejected with a toast and no request
        // is made.
        type(withdraw, R.id.et_money, "100.5");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("提现金额不能大于可提现余额", ShadowToast.getTextOfLatestToast());

        // A valid 30 leaves gold at 100.0 − 30 = 70.0, while tvStopGlod rises by the same 30 from
        // 20.0 to 50.0 and tvAllGlod stays 250.0.
        type(withdraw, R.id.et_money, "30");
        withdraw.findViewById(R.id.btnWithdraw).performClick();
        waitUntil("withdrawal", withdraw::isFinishing);
        waitUntil("Mine reloads", () -> "70.0元".equals(text(main, R.id.tvGold)));
        assertEquals("50.0元", text(main, R.id.tvStopGlod));
        assertEquals("250.0元", text(main, R.id.tvAllGlod));
    }

    @Test
    public void withdrawDetailShowsStatusesExpandsFailuresPagesAndShowsNoData() {
        loginAs(BackendStandIn.DEMO_PHONE);
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        ListView list = detail.findViewById(R.id.lv);
        // The first page holds ten records. Row 0 is under review, row 2 failed and row 3 paid,
        // with amounts shown to two decimals.
        waitUntil("first page", () -> list.getAdapter().getCount() == 10);
        assertEquals("审核中", rowText(list, 0, R.id.tv_type));
        assertEquals("10.00", rowText(list, 0, R.id.tv_money));
        assertEquals("已支付", rowText(list, 3, R.id.tv_type));

        // getChildAt(2) is position 2's on-screen view only while the list sits at the top, which
        // it does right after loading.
        View failed = list.getChildAt(2);
        assertEquals("失败", ((TextView) failed.findViewById(R.id.tv_type)).getText().toString());
        // A failed row starts folded, with al_content2 shown and al_content hidden. Clicking the
        // item swaps them and reveals the failure reason in tv_content.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.al_content2).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.al_content).getVisibility());
        list.performItemClick(failed, 2, 0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.al_content).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.al_content2).getVisibility());
        assertEquals("提现金额超过当日限额", ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());

        // The next page rebinds the rows, and the opened failure shows folded again.
        list.setSelection(9);
        // A tap on the loading row while the next page comes does nothing.
        waitUntil("loading row", () -> list.getFooterViewsCount() == 1);
        // Index 10 follows the ten loaded records, so getView there builds the loading row that
        // the click targets.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        // The second page brings the adapter's count to 12.
        waitUntil("next page", () -> list.getAdapter().getCount() == 12);
        list.setSelection(0);
        // Waits until the list is laid out at the top with more than two children, so
        // getChildAt(2) is again the failed row's view.
        waitUntil("back at the top", () -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > 2);
        View refolded = list.getChildAt(2);
        assertEquals(View.GONE, refolded.findViewById(R.id.al_content).getVisibility());
        assertEquals(View.VISIBLE, refolded.findViewById(R.id.al_content2).getVisibility());
        // While records exist, the no-data layout stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_data).getVisibility());

        // Switching the token before building a second activity makes it load NEW_PHONE's empty
        // history.
        loginAs(NEW_PHONE);
        WithdrawDetailActivity none = Robolectric.buildActivity(WithdrawDetailActivity.class).setup().get();
        waitUntil("no data", () -> none.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rewardRecordListsTheAccountsRecordsOrNoData() {
        loginAs(BackendStandIn.DEMO_PHONE);
        RewardRecordActivity records = Robolectric.buildActivity(RewardRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.listview);
        // The adapter is set only once the records arrive, so its presence is the load signal. The
        // demo account has 8 records, with amounts shown with a plus sign and two decimals.
        waitUntil("records", () -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("阅读奖励", rowText(list, 0, R.id.tv_title));
        assertEquals("+2.00元", rowText(list, 0, R.id.tv_money));
        assertEquals("徒弟小红阅读提成", rowText(list, 1, R.id.tv_title));

        loginAs(NEW_PHONE);
        RewardRecordActivity none = Robolectric.buildActivity(RewardRecordActivity.class).setup().get();
        waitUntil("no data", () -> none.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void apprenticeListShowsCountAndRewardsAndOpensAnApprenticesRewards() {
        loginAs(BackendStandIn.DEMO_PHONE);
        ApprenticeListActivity apprentices = Robolectric.buildActivity(ApprenticeListActivity.class).setup().get();
        ListView list = apprentices.findViewById(R.id.listview);
        waitUntil("apprentices", () -> list.getAdapter() != null);
        // Row 0 is a summary with the apprentice count and total reward (3 people, 30.0), followed
        // by one row per apprentice, giving 4 rows. Phone numbers are masked in the middle.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("3人", rowText(list, 0, R.id.tv_count));
        assertEquals("30.0元", rowText(list, 0, R.id.tv_money));
        assertEquals("小刚", rowText(list, 1, R.id.tv_name));
        assertEquals("小红", rowText(list, 2, R.id.tv_name));
        assertEquals("+86138****0002", rowText(list, 2, R.id.tv_phone));
        assertEquals("奖励16.0元", rowText(list, 2, R.id.tv_money));

        // Position 2 is 小红, and the started intent carries that apprentice's id, 3, rather than
        // the list position.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent intent = shadowOf(apprentices).getNextStartedActivity();
        assertEquals(ApprenticeRewardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("apprenticeId", 0));
        ApprenticeRewardActivity rewards = Robolectric.buildActivity(ApprenticeRewardActivity.class, intent).setup().get();
        ListView rewardList = rewards.findViewById(R.id.listview);
        waitUntil("rewards", () -> rewardList.getAdapter() != null);
        // The reward screen starts with a row holding the apprentice's name and total (16.0),
        // followed by that apprentice's records.
        assertEquals(3, rewardList.getAdapter().getCount());
        assertEquals("小红", rowText(rewardList, 0, R.id.tv_name));
        assertEquals("16.0元", rowText(rewardList, 0, R.id.tv_money));
        assertEquals("徒弟小红阅读提成", rowText(rewardList, 1, R.id.tv_title));
        assertEquals("+6.00元", rowText(rewardList, 1, R.id.tv_money));
        assertEquals("徒弟小红注册奖励", rowText(rewardList, 2, R.id.tv_title));
    }

    /** Stores a fresh token as a login does. */
    private static void loginAs(String phone) {
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, backend.loginToken(phone));
    }

    /**
     * The returned activity is the one whose Mine tab later clicks and waits act on, and it is
     * returned only after the user name shows the phone.
     */
    private static MainActivity mineAs(String phone) {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al_five).performClick();
        waitUntil("user info", () -> main.findViewById(R.id.tv_user_name) != null
                && phone.equals(text(main, R.id.tv_user_name)));
        return main;
    }

    /**
     * Builds a fresh row from the adapter instead of reading list children, so it works for
     * positions not laid out on screen and ignores scroll state.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
