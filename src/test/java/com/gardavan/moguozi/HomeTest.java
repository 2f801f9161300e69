/*
 * Drives MainActivity's update dialog and home tab against the backend seed. It covers the
 * download intent, the bottom bar when one top category is left, and the home list with its
 * banner, paging, retry and pull-to-refresh. It also covers the more grid, the header shortcuts
 * with and without a login token, and CircleImageView drawing. Started activities are read from
 * Robolectric's shadow, the update dialog is found through ShadowDialog, and home tab lists are
 * reached through the vp_main pager by list. One test swaps in an edited seed and restores the
 * shared backend in finally.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.custom.CircleImageView;
import com.gardavan.moguozi.custom.MyJzvdStd;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ApprenticeListActivity;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;
import com.gardavan.moguozi.view.activity.LoginActivity;
import com.gardavan.moguozi.view.activity.MainActivity;
import com.gardavan.moguozi.view.activity.PurchaseActivity;
import com.gardavan.moguozi.view.activity.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import backend.BackendStandIn;

/** Jobs 1 and 2: the update dialog and the home tab. */
public class HomeTest extends AppTest {

    private MainActivity main;

    @Test
    public void newerVersionOpensUpdateDialogWhoseButtonOpensTheDownload() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateDialog returns a dialog only when it has tv_update, so no other dialog can end
        // this wait.
        waitUntil("update dialog", () -> updateDialog() != null);
        TextView content = updateDialog().findViewById(R.id.tv_update_content);
        assertEquals("1. 新增师徒排行榜\n2. 提现到账更快\n3. 修复已知问题", content.getText().toString());
        updateDialog().findViewById(R.id.tv_update).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.newsapp.example/download/moguozi-1.1.0.apk", browser.getDataString());
        // Starting the browser leaves the dialog open.
        assertTrue(updateDialog().isShowing());
    }

    @Test
    public void currentVersionOpensNoDialog() {
        // The installed versionCode is raised before the activity starts, so the version check
        // finds no newer build. The previous test keeps the default versionCode and gets the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(0);
        // All requests, the version check among them, must finish first; otherwise the null check
        // could pass before the check had answered.
        waitUntil("first rows and no request pending", () -> list.getCount() > 2
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // One more idle runs anything a just-finished response posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(updateDialog());
    }

    @Test
    public void aSingleCategoryNamesTheSecondTabAndHidesTheOthers() throws IOException {
        // 活动 and 资讯 become children of 课程, which is then the only top category.
        BackendStandIn single = startWithSeed(seed -> seed.replace("\"pid\": 0, \"name\": \"活动\"", "\"pid\": 1, \"name\": \"活动\"")
                .replace("\"pid\": 0, \"name\": \"资讯\"", "\"pid\": 1, \"name\": \"资讯\""));
        try {
            useBackend(single);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Once al_second is shown, the categories have arrived; with no call running, al_third
            // and al_four have been hidden too.
            waitUntil("categories and no request pending", () -> main.findViewById(R.id.al_second).isShown()
                    && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            assertEquals("课程", ((TextView) main.findViewById(R.id.tv_second)).getText().toString());
            assertEquals(View.GONE, main.findViewById(R.id.al_third).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.al_four).getVisibility());
        } finally {
            useBackend(backend);
            single.stop();
        }
    }

    @Test
    public void homeTabListsRowsWithBannerPagesAndRefreshes() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The four home tabs come from the backend.
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("理财", tabs.getTabAt(3).getText().toString());
        ListView list = list(0);
        // The count is the header at position 0 plus a first page of ten rows.
        waitUntil("first page", () -> list.getCount() == 1 + 10);
        // Top articles first, then the newest; text and video rows.
        assertEquals("每日签到领金币，连续七天奖励翻倍", rowText(list, 1, R.id.tv_title_text));
        // Position 1 is the first article. tv_top is visible because it is a top article.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_top).getVisibility());
        // Row 3 is a video row: its title is in tv_title_video and the text part is gone.
        assertEquals("金币提现全流程演示", rowText(list, 3, R.id.tv_title_video));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.rl_view_text).getVisibility());

        // The banner: the three slides of type 1, then the purchase image.
        ViewPager slides = (ViewPager) ((Banner) list.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("banner", () -> slides.getAdapter() != null);
        // clickPage finds page n as the child whose left edge is at n pager widths.
        assertEquals(4, slides.getAdapter().getCount());
        // Page 1 opens article 3. Page 3 is the purchase image.
        clickPage(slides, 1);
        assertEquals(3, started(ArticleDetailActivity.class).getIntExtra("articleid", 0));
        clickPage(slides, 3);
        started(PurchaseActivity.class);

        // A text row opens its article; a video row plays in place.
        list.performItemClick(row(list, 1), 1, 1);
        assertEquals(2, started(ArticleDetailActivity.class).getIntExtra("articleid", 0));
        list.performItemClick(row(list, 3), 3, 3);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The video row's thumbnail comes from its web address.
        list.setSelection(3);
        // setSelection(3) puts the video row at the top, so child 0 is its view. The drawable
        // appears once the image has loaded.
        waitUntil("video thumbnail", () -> list.getFirstVisiblePosition() == 3
                && ((MyJzvdStd) list.getChildAt(0).findViewById(R.id.myjzvdstd)).thumbImageView.getDrawable() != null);

        // A next page that fails is asked for again once the backend answers.
        useBackend(down());
        // Selecting the last row reaches the end of the list, which asks the stopped backend for
        // page 2.
        list.setSelection(list.getCount() - 1);
        ShadowToast.reset();
        waitUntil("failed next page", () -> ShadowToast.getLatestToast() != null);
        useBackend(backend);
        // The end of page 2 asks for page 3, which is empty; the footer shows while a page loads.
        waitUntil("second page", () -> list.getCount() == 1 + 12 && list.getFooterViewsCount() == 0);
        // Position 12 is the last of the twelve rows after the header.
        assertEquals("邀请好友一起读，师徒奖励怎么算", rowText(list, 12, R.id.tv_title_text));

        list.setSelection(0);
        // pullToRefresh calls the listener directly, and the list goes back to the header plus ten
        // rows.
        pullToRefresh((SwipeRefreshLayout) list.getParent());
        waitUntil("page 1 again", () -> list.getCount() == 1 + 10);
    }

    @Test
    public void moreGridSelectsATabThatLoadsItsOwnRows() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        waitUntil("tabs", () -> tabs.getTabCount() == 4);
        main.findViewById(R.id.iv_more).performClick();
        // The more button opens a PopupWindow whose content holds a grid with one item per tab.
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        assertEquals(4, grid.getCount());
        assertEquals("热门", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_title)).getText().toString());
        // Clicking grid item 2 selects tab 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(2, tabs.getSelectedTabPosition());
        ListView list = list(2);
        // The first title confirms that the rows belong to 热门.
        waitUntil("rows of tab 热门", () -> list.getCount() == 4
                && "手机省电的七个设置".equals(rowText(list, 0, R.id.tv_title_text)));
        // Unlike tab 0, this list has no header view.
        assertEquals(0, list.getHeaderViewsCount());

        tabs.getTabAt(1).select();
        ListView videos = list(1);
        // Tab 1 holds video rows, so its titles are in tv_title_video.
        waitUntil("rows of tab 视频", () -> videos.getCount() == 4
                && "萌宠日常合集".equals(rowText(videos, 0, R.id.tv_title_video)));
    }

    @Test
    public void shortcutsAndQQIcon() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = list(0);
        // The shortcuts are found only after tab 0's list has added its header.
        waitUntil("header", () -> list.findViewById(R.id.ll_main_head1) != null);
        list.findViewById(R.id.ll_main_head1).performClick();
        Intent product = started(WebViewActivity.class);
        assertEquals(WebSite.Main_URL, product.getStringExtra("weburl"));
        assertEquals("魔果子产品", product.getStringExtra("maintitle"));
        list.findViewById(R.id.ll_main_head2).performClick();
        assertEquals(50, started(ArticleDetailActivity.class).getIntExtra("articleid", 0));
        list.findViewById(R.id.ll_main_head3).performClick();
        // Without a token, both head3 and head4 lead to LoginActivity.
        started(LoginActivity.class);
        list.findViewById(R.id.ll_main_head4).performClick();
        started(LoginActivity.class);

        // A token issued by the backend plus user id 1 in shared preferences count as logged in,
        // so head3 and head4 now open their own screens.
        String token = backend.loginToken(BackendStandIn.DEMO_PHONE);
        SpUtil.put(main, SPConfig.KEY_TOKEN, token);
        SpUtil.put(main, SPConfig.USER_ID, 1);
        list.findViewById(R.id.ll_main_head3).performClick();
        started(ApprenticeListActivity.class);
        list.findViewById(R.id.ll_main_head4).performClick();
        Intent invite = started(WebViewActivity.class);
        // The invite address carries the uid and token that were just stored.
        assertEquals("https://m.newsapp.example/appInvitation?uid=1&token=" + token, invite.getStringExtra("weburl"));
        assertEquals("https://m.newsapp.example/Share?uid=1", invite.getStringExtra("shareurl"));
        assertEquals(1, invite.getIntExtra("invite", 0));

        main.findViewById(R.id.iv_qq).performClick();
        // iv_qq starts an ACTION_VIEW intent for a chat address.
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("http://chat.example/contact?_type=wpa&qidian=true", qq.getDataString());
    }

    @Test
    public void circleImageViewDrawsWithoutABitmap() {
        // Passes as long as neither draw throws: the first draw has no drawable, the second has a
        // ColorDrawable.
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
        int size = View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY);
        // Measure and layout at 40 px give the view a size before it draws.
        view.measure(size, size);
        view.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.draw(canvas);
    }

    /**
     * Counts the latest dialog only when it contains tv_update, so a wait dialog or any other
     * dialog gives null.
     */
    private Dialog updateDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(R.id.tv_update) != null ? d : null;
    }

    /** The list of home tab i, once the tabs have arrived. */
    private ListView list(int i) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The adapter is set only once the tabs have arrived.
        waitUntil("home tab pages", () -> pager.getAdapter() != null);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitUntil("page " + i, () -> page.getView() != null);
        return page.getView().findViewById(R.id.listview);
    }

    private static View row(ListView list, int position) {
        // Builds a new view for the position through the adapter, without a convertView.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private Intent started(Class<?> activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next start in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickPage(ViewPager pager, int position) {
        // The jump skips animation, and the idle then runs layout. ViewPager's child order need
        // not match page order, so the page is matched by its left edge. For example, with a width
        // of 720, page 3 starts at 2160.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + position);
    }

    /** Robolectric does not end the pull animation that calls the refresh listener, so call it. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // Reflection reaches the private mListener field, so this depends on SwipeRefreshLayout
        // keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
