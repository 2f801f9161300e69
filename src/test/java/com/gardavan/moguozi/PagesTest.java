/*
 * Checks four pages that mostly load a URL or toggle static content. Web pages are checked through
 * Robolectric's WebView shadow, where the last loaded URL shows which page and token were
 * requested. For the X5 wrapper, the inner system WebView is unwrapped first. Intents to other
 * screens or apps are read as the next started activity, since Robolectric records them rather
 * than launching them.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.custom.X5WebView;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;
import com.gardavan.moguozi.view.activity.BuySystemActivity;
import com.gardavan.moguozi.view.activity.PrivacyAgreementActivity;
import com.gardavan.moguozi.view.activity.PurchaseActivity;
import com.gardavan.moguozi.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/** Jobs 4, 19, 20 and 21: article detail, privacy agreement, purchase and web pages. */
public class PagesTest extends AppTest {

    @Test
    public void articleDetailLoadsThePageOfItsIdWithTheToken() {
        // The article id travels as the articleid extra and becomes the id query parameter.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("articleid", 5);
        Activity guest = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        assertEquals("文章详情", title(guest));
        // A guest has no stored token, so the URL ends with an empty token parameter.
        assertEquals("https://m.newsapp.example/appDetails?id=5&token=", loaded(guest.findViewById(R.id.x5webview)));

        String token = backend.loginToken(BackendStandIn.DEMO_PHONE);
        SpUtil.put(RuntimeEnvironment.getApplication(), SPConfig.KEY_TOKEN, token);
        // The same intent is reused, and only the token stored before creation changes the loaded
        // URL.
        Activity member = Robolectric.buildActivity(ArticleDetailActivity.class, open).setup().get();
        assertEquals("https://m.newsapp.example/appDetails?id=5&token=" + token, loaded(member.findViewById(R.id.x5webview)));
    }

    @Test
    public void privacyAgreementLoadsTheAgreementPage() {
        Activity page = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        assertEquals("魔果子隐私保护协议", title(page));
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://m.newsapp.example/Protocol", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void purchaseSwitchesPlansFoldsRowsAndOpensBuyAndConsult() {
        Activity page = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Personal and company plans are sibling layouts, and choosing a plan's tab shows one and
        // hides the other.
        View personal = page.findViewById(R.id.al_personal);
        View company = page.findViewById(R.id.al_company);
        page.findViewById(R.id.tv_company).performClick();
        assertEquals(View.GONE, personal.getVisibility());
        assertEquals(View.VISIBLE, company.getVisibility());

        View detail = page.findViewById(R.id.al_company_detail3);
        ImageView arrow = page.findViewById(R.id.iv_arrow_33);
        // Each row click toggles its detail and swaps the arrow between packup and unfold, so two
        // clicks return it to folded. getCreatedFromResId tells which mipmap the drawable came
        // from.
        page.findViewById(R.id.rl_c3).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals(R.mipmap.packup, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.rl_c3).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(R.mipmap.unfold, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.tv_personal).performClick();
        assertEquals(View.VISIBLE, personal.getVisibility());
        assertEquals(View.GONE, company.getVisibility());
        // Personal rows fold the same way, each with its own detail layout and arrow.
        page.findViewById(R.id.rl_p7).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.al_personal_detail7).getVisibility());
        assertEquals(R.mipmap.packup, shadowOf(((ImageView) page.findViewById(R.id.iv_arrow_7)).getDrawable()).getCreatedFromResId());

        page.findViewById(R.id.tv_buy1).performClick();
        assertEquals(BuySystemActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The consult button leaves the app with an ACTION_VIEW intent on a chat URL rather than
        // opening an in-app screen.
        page.findViewById(R.id.tv_zx).performClick();
        Intent consult = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, consult.getAction());
        assertEquals("http://consult.example/chat?_type=wpa&qidian=true", consult.getDataString());
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitleAndSharesTheInvitation() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("weburl", "http://m.newsapp.example/appInvitation?uid=1&token=t")
                .putExtra("shareurl", "http://m.newsapp.example/Share?uid=1")
                .putExtra("maintitle", "分享赚钱");
        // Without the invite extra, the share button stays hidden.
        Activity plain = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.tv_share).getVisibility());

        // putExtra changes and returns the same Intent, so from here on open carries invite 1.
        Activity invite = Robolectric.buildActivity(WebViewActivity.class, open.putExtra("invite", 1)).setup().get();
        assertEquals("分享赚钱", title(invite));
        assertEquals("http://m.newsapp.example/appInvitation?uid=1&token=t", loaded(invite.findViewById(R.id.x5webview)));
        // Sharing wraps an ACTION_SEND intent in a system chooser, with the shareurl extra as its
        // text.
        invite.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://m.newsapp.example/Share?uid=1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.TopTitle)).getText().toString();
    }

    /** X5's WebView falls back to the system one here. */
    private static String loaded(X5WebView web) {
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }
}
