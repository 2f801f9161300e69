/*
 * Robolectric tests that drive the login, register, password reset, WeChat binding and settings
 * screens by clicks and typing against a test backend. They check toasts, started screens, stored
 * preferences and the account the server holds for the stored token. The helpers keep every opened
 * screen's controller, so finished screens are destroyed before the next open and all of them are
 * destroyed after each test. Steps that end in network calls are followed by toast or waitUntil
 * checks, which wait for the reply instead of assuming it has come.
 */
package com.gardavan.moguozi;

import static backend.BackendStandIn.DEMO_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.config.WxConstant;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.BindMobileActivity;
import com.gardavan.moguozi.view.activity.ForgetPasswordActivity;
import com.gardavan.moguozi.view.activity.LoginActivity;
import com.gardavan.moguozi.view.activity.MainActivity;
import com.gardavan.moguozi.view.activity.ModifyPhoneActivity;
import com.gardavan.moguozi.view.activity.PrivacyAgreementActivity;
import com.gardavan.moguozi.view.activity.RegisterActivity;
import com.gardavan.moguozi.view.activity.SettingActivity;
import com.gardavan.moguozi.view.fragment.BindMobileFragment;
import com.gardavan.moguozi.view.fragment.MainFragment1;
import com.gardavan.moguozi.view.fragment.MineFragment;
import com.gardavan.moguozi.view.fragment.RegisterFragment;
import com.gardavan.moguozi.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/** The account jobs: password, SMS and WeChat login, binding, register, reset, settings, back keys, expiry. */
public class AccountTest extends AppTest {

    /**
     * An empty phone, then an empty password, must each stop the login with a prompt and no
     * request. Next, an unregistered number and a wrong password must each be refused. Only then
     * does the right password log in and store the token, user type and popup flag.
     */
    @Test
    public void passwordLoginSendsTheAreaCodeAndStoresTheToken() throws IOException {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btnLogin);
        toast("请输入手机号码");
        type(login, R.id.et_mobile, "13800000000");
        click(login, R.id.btnLogin);
        toast("请输入密码");
        assertNull("nothing sent", ShadowDialog.getLatestDialog());

        // Picking +852 makes the account number +85213800000000 instead of the default +86 one.
        areaCode(login, R.id.ll_area_code, R.id.tv_code_852);
        assertEquals("+852", text(login, R.id.tv_area_code));
        type(login, R.id.et_password, "123456");
        click(login, R.id.btnLogin);
        toast("该手机号未注册"); // +85213800000000 has no account
        areaCode(login, R.id.ll_area_code, R.id.tv_code_86);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btnLogin);
        toast("密码错误");
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "123456");
        click(login, R.id.btnLogin);
        toast("登录成功");
        // The login request itself must have reached the backend over TLS.
        assertTrue("login over TLS", backend.lastApiOverTls());
        assertEquals(MainActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertEquals(DEMO_PHONE, account(token()));
        // These keys are read with int defaults, so they must have been stored as ints; stored as
        // text, getInt would throw.
        assertEquals(1, SpUtil.get(login, SPConfig.KEY_USER_TYPE, 0));
        assertEquals(1, SpUtil.get(login, SPConfig.KEY_ISPOP, 0));
    }

    @Test
    public void smsLoginCountsDownAndRefusesAWrongCode() throws IOException {
        LoginActivity login = open(LoginActivity.class, null);
        // Switching to code login swaps which of the two forms is visible.
        click(login, R.id.al_code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.al_login_by_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.al_login_by_password).getVisibility());
        type(login, R.id.phone, "13800000000");
        String code = sms(login, DEMO_PHONE);
        TextView button = login.findViewById(R.id.getSmsCode);
        // While counting down, the button reads like 59s and ignores taps; idling 60 seconds of
        // looper time lets the countdown run out.
        assertTrue(button.getText().toString().matches("\\d+s"));
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());

        // Any code other than the sent one must be refused; 111111 covers the case where the sent
        // code is 000000.
        type(login, R.id.smsCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btnLogin);
        toast("验证码错误");
        type(login, R.id.smsCode, code);
        click(login, R.id.btnLogin);
        toast("登录成功");
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals(DEMO_PHONE, account(token()));
    }

    @Test
    public void weChatLoginLogsInABoundUserAndSendsAnUnboundOneToBinding() throws IOException {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.iv_wx);
        // Tapping WeChat must start the WeChat app with an auth request for the userinfo scope.
        Intent request = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);

        // Code newbie has no bound account, so the app must open binding and store union_newbie as
        // the unionid.
        weChat("newbie");
        toast("请绑定手机号");
        assertEquals(BindMobileActivity.class.getName(), started(login));
        assertEquals("union_newbie", SpUtil.get(login, SPConfig.UNION_ID, ""));

        // The demo code belongs to a bound account, so the same flow logs straight in.
        weChat(BackendStandIn.DEMO_WECHAT_CODE);
        toast("登录成功");
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals(DEMO_PHONE, account(token()));
    }

    @Test
    public void bindMobileBindsOrRegistersTheWeChatUser() throws IOException {
        // From Android 10 a granted phone-state permission still gives no device id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // First half: the phone is bound to the WeChat account, and a repeat WeChat login must
        // then reach that phone's account.
        LoginActivity login = open(LoginActivity.class, null);
        weChat("newbie");
        toast("请绑定手机号");
        BindMobileActivity bind = next(login, BindMobileActivity.class);
        login.finish(); // left, so that only the login screen binding opens handles WeChat's next answer
        View form = form(bind, BindMobileFragment.class);
        type(form, R.id.phone, "13900000000");
        type(form, R.id.smsCode, sms(form, "+8613900000000"));
        click(form, R.id.btnRegister);
        toast("绑定成功,请再次登录");
        assertTrue(bind.isFinishing());
        next(bind, LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the closed form's countdown has stopped
        // The same code, now bound, logs in as the new number.
        weChat("newbie");
        toast("登录成功");
        assertEquals("+8613900000000", account(token()));

        // Second half: a new WeChat user registers a fresh account through the register tab
        // instead.
        login = open(LoginActivity.class, null);
        weChat("fresh");
        toast("请绑定手机号");
        bind = next(login, BindMobileActivity.class);
        login.finish();
        // The register form is only shown after this tab is tapped.
        click(bind, R.id.tv_register);
        form = form(bind, RegisterFragment.class);
        type(form, R.id.phone, "13600000000");
        type(form, R.id.smsCode, sms(form, "+8613600000000"));
        type(form, R.id.name, "fresh@example.com");
        type(form, R.id.password1, "abc123");
        type(form, R.id.password2, "abc123");
        click(form, R.id.btnRegister);
        toast("注册成功，请再次登录");
        next(bind, LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        weChat("fresh");
        toast("登录成功");
        assertEquals("+8613600000000", account(token()));
    }

    @Test
    public void registerChecksItsFieldsInOrderThenCreatesTheAccount() throws IOException {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Parallel arrays: each click must show the prompt for the first empty field, after which
        // that field is filled. The sixth click finds every field filled, but abc124 differs from
        // abc123.
        int[] fields = {R.id.phone, R.id.smsCode, R.id.name, R.id.password1, R.id.password2};
        String[] values = {"13700000000", "000000", "new@example.com", "abc123", "abc124"};
        String[] toasts = {"请输入手机号码", "请输入验证码", "请输入邮箱", "请输入密码", "请确认密码", "两次输入的密码不一致"};
        for (int i = 0; i < toasts.length; i++) {
            click(register, R.id.btnRegister);
            toast(toasts[i]);
            // toasts has one more entry than fields, so the last pass only clicks.
            if (i < fields.length) {
                type(register, fields[i], values[i]);
            }
        }
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        // The typed 000000 is replaced by the code actually sent, and the confirmation by the
        // matching password.
        type(register, R.id.smsCode, sms(register, "+8613700000000"));
        type(register, R.id.password2, "abc123");
        click(register, R.id.btnRegister);
        toast("注册成功");
        assertTrue(register.isFinishing());
        // Logging in with the new password proves the account exists.
        assertEquals("+8613700000000", loginWith("13700000000", "abc123"));
    }

    @Test
    public void forgetPasswordSetsANewPassword() throws IOException {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.forgetPassword);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone, "13800000000");
        type(forget, R.id.smsCode, sms(forget, DEMO_PHONE));
        type(forget, R.id.password1, "abc123");
        type(forget, R.id.password2, "abc123");
        click(forget, R.id.btnRegister);
        toast("密码修改成功");
        assertTrue(forget.isFinishing());
        // The new password must log in to the same account.
        assertEquals(DEMO_PHONE, loginWith("13800000000", "abc123"));
    }

    @Test
    public void settingsShowThePhoneOpenItsPagesAndLogOut() throws IOException {
        MainActivity main = mine();
        // Saved before logout, so the server can be asked afterwards whether this token still maps
        // to an account.
        String token = token();
        click(main, R.id.rl_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        assertEquals(DEMO_PHONE, text(settings, R.id.tv_phone));
        click(settings, R.id.tv_modify_phone);
        assertEquals(ModifyPhoneActivity.class.getName(), started(settings));
        click(settings, R.id.tv_privacy);
        assertEquals(PrivacyAgreementActivity.class.getName(), started(settings));

        click(settings, R.id.tv_logout);
        // Logout finishes only after the server replies, so the test waits for that instead of
        // checking at once.
        waitUntil("logout", settings::isFinishing);
        // The server must have dropped the token, and the app must have cleared both token and
        // username.
        assertNull(account(token));
        assertEquals("", token());
        assertEquals("", SpUtil.get(main, SPConfig.KEY_USERNAME, ""));
        Fragment mine = fragment(main, MineFragment.class);
        // After LogoutEvent, the main screen must leave the Mine tab for the home tab.
        waitUntil("home tab", mine::isHidden);
        assertFalse(fragment(main, MainFragment1.class).isHidden());
    }

    @Test
    public void modifyPhoneMovesTheAccountToTheNewNumber() throws IOException {
        MainActivity main = mine();
        click(main, R.id.rl_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings, R.id.tv_modify_phone);
        ModifyPhoneActivity modify = next(settings, ModifyPhoneActivity.class);
        type(modify, R.id.phone, "13700000000");
        type(modify, R.id.smsCode, sms(modify, "+8613700000000"));
        type(modify, R.id.password, "123456");
        click(modify, R.id.btnConfirm);
        toast("修改成功");
        assertTrue(modify.isFinishing());
        // The settings screen updates only after its own user-info request returns, so this polls
        // its text.
        waitUntil("new phone in settings", () -> "+8613700000000".equals(text(settings, R.id.tv_phone)));
        // The same password must now work with the new number.
        assertEquals("+8613700000000", loginWith("13700000000", "123456"));
    }

    /**
     * Back on the main screen: the first press only warns, and exiting needs a second press within
     * three seconds.
     */
    @Test
    public void mainExitsOnASecondBackWithinThreeSecondsAndLoginIgnoresBack() throws InterruptedException {
        MainActivity main = open(MainActivity.class, null);
        back(main);
        toast("再次点击退出魔果子！");
        assertFalse(main.isFinishing());
        // Just over the three-second window, so the next back counts as a first press again.
        Thread.sleep(3200);
        back(main);
        assertFalse("a back after 3 s only warns again", main.isFinishing());
        // This press falls within three seconds of the previous one, so the screen exits.
        back(main);
        assertTrue(main.isFinishing());

        LoginActivity login = open(LoginActivity.class, null);
        // Back on the login screen must be ignored.
        back(login);
        assertFalse(login.isFinishing());
    }

    @Test
    public void anExpiredTokenClearsThePrefsAndOpensLogin() {
        // The backend does not know this token, so the Mine tab's request fails as expired.
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, "expired");
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_USERNAME, DEMO_PHONE);
        MainActivity main = open(MainActivity.class, null);
        // Opening the Mine tab sends the request that runs into the expired token.
        click(main, R.id.al_five);
        toast("登录已失效，请重新登录");
        assertEquals("", token());
        assertEquals("", SpUtil.get(main, SPConfig.KEY_USERNAME, ""));
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    // ---- small helpers ----

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Starts a screen. Screens that finished are destroyed first, as Android would, since EventBus
     * outlives them (and each test) and would hand them events still.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Only screens that are finishing but still alive are torn down; running ones stay, as
        // they would in a real back stack.
        for (ActivityController<?> c : opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // setup drives the new screen through create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void destroyScreens() {
        // Destroys whatever survived the test, so no screen stays registered for the next one.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    private static String started(Activity from) {
        // Pops the next started intent, so each call uses up one start; if nothing was started,
        // this throws a NullPointerException.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Checks which screen was started, then really opens it with the same intent, extras
        // included.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static View find(Object in, int id) {
        // Accepts an Activity or any View, such as a fragment's root view or a popup's content.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
        // Idling the main looper runs what the click posted, such as dialogs, popups and fragment
        // transactions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Object in, int id, String text) {
        ((EditText) find(in, id)).setText(text);
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    private static void areaCode(Activity in, int row, int option) {
        click(in, row);
        // The area-code choices live in the most recent popup window, the one the row click
        // opened.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), option);
    }

    private static void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting lets the next check for the same text wait for a new toast instead of matching
        // this one.
        ShadowToast.reset();
    }

    /** Taps the SMS button, passes the captcha and returns the code the stand-in sent. */
    private static String sms(Object in, String phone) {
        click(in, R.id.getSmsCode);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The captcha dialog's confirm button sends the request; this toast means the backend
        // accepted it.
        toast("发送验证码成功");
        // The code is looked up by the full number, so the phone passed in must include the +86
        // prefix.
        return backend.lastSmsCode(phone);
    }

    private static View form(BindMobileActivity bind, Class<? extends Fragment> type) {
        return fragment(bind, type).getView();
    }

    private static Fragment fragment(FragmentActivity in, Class<? extends Fragment> type) {
        // Returns the first fragment of that type in the activity's manager, and fails the test
        // when there is none.
        for (Fragment f : in.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void back(Activity a) {
        // Sends a full press and release, as a real key would, then runs whatever that posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WeChat's answer as the WeChat app hands it: a granted SendAuth.Resp sent to the app's
     * .wxapi.WXEntryActivity through the SDK's own channel (which adds the checksum), from the
     * package com.tencent.mm, with the token key that IWXAPI.handleIntent looks for.
     */
    private void weChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is addressed to this app, whose WXEntryActivity receives it.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + WxConstant.WEIXIN_APP_ID;
        args.bundle = answer;
        // Overriding only the package name gives the message the WeChat package as its sender,
        // while everything else comes from the app.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send only starts an intent; opening WXEntryActivity with that intent is what runs the
        // SDK handler and posts the login code.
        open(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** MainActivity logged in as the demo account with the Mine tab open (which stores the phone). */
    private MainActivity mine() {
        // Logs in by storing a token the backend issued for the demo phone, skipping the login
        // screen.
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, backend.loginToken(DEMO_PHONE));
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.al_five);
        // The Mine tab stores the username only after its own request returns, so this waits for
        // it.
        waitUntil("user info", () -> DEMO_PHONE.equals(SpUtil.get(main, SPConfig.KEY_USERNAME, "")));
        return main;
    }

    private String loginWith(String number, String password) throws IOException {
        // Goes through the real password login and returns the account that the resulting token
        // belongs to.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_mobile, number);
        type(login, R.id.et_password, password);
        click(login, R.id.btnLogin);
        toast("登录成功");
        return account(token());
    }

    private static String token() {
        // Read with a String default, so a missing token comes back as the empty string.
        return (String) SpUtil.get(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, "");
    }

    /** The phone of the account the stand-in holds for the token, asked directly; null if none. */
    private static String account(String token) throws IOException {
        // Bypasses the app and posts the token, form-encoded, straight to the user-info endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(WebSite.GET_USER_INFO).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("token=" + token).getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new Gson().fromJson(
                new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        // Code 1 means the token is known; any other code returns null.
        return reply.get("code").getAsInt() == 1 ? reply.getAsJsonObject("data").get("username").getAsString() : null;
    }
}
