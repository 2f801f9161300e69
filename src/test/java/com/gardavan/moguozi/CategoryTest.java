/*
 * Drives MainActivity's bottom-bar category tabs against the backend seed and checks which
 * fragment each tab shows, its rows, its paging footer and the ArticleDetailActivity intents its
 * taps start. Each test starts MainActivity, waits for the bottom-bar label that the category
 * response fills in, clicks a tab, and finds the visible fragment with shown. Two tests start a
 * second backend from an edited seed and switch HTTP to it with useBackend. They switch back to
 * the shared backend in finally, so a failing assertion cannot leave later tests on the edited
 * data.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardavan.moguozi.view.activity.ArticleDetailActivity;
import com.gardavan.moguozi.view.activity.MainActivity;
import com.gardavan.moguozi.view.fragment.ActFragment;
import com.gardavan.moguozi.view.fragment.CourseFragment;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.BackendStandIn;

/** Job 3: the category tabs of the bottom bar. */
public class CategoryTest extends AppTest {

    /**
     * Each test sets this before calling shown, which reads its fragment manager.
     */
    private MainActivity main;

    @Test
    public void actTabsListTheirCategoryAndOpenARow() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_third gets its label only from the category response, so the tab is not clicked
        // before the categories have arrived.
        waitUntil("categories", () -> "活动".contentEquals(((TextView) main.findViewById(R.id.tv_third)).getText()));
        main.findViewById(R.id.al_third).performClick();
        View act = shown(ActFragment.class).getView();
        assertEquals("活动", ((TextView) act.findViewById(R.id.TopTitle)).getText().toString());
        ListView list = act.findViewById(R.id.lv_act);
        waitUntil("rows of category 活动", () -> list.getCount() >= 10);
        assertEquals("每日签到领金币，连续七天奖励翻倍", title(list, 0));
        assertEquals("国庆活动预告：金币大放送", title(list, 6));
        // The view, position and id of 6 all refer to the seventh row. The intent it starts
        // carries that row's article id.
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0, so this also fails when no articleid extra was put at all.
        assertEquals(23, detail.getIntExtra("articleid", 0));
        // A tap on the loading row while the next page comes does nothing.
        list.setSelection(9);
        // One footer view means the request for page 2 is still running.
        waitUntil("loading row", () -> list.getFooterViewsCount() == 1);
        // Position 10 comes after the ten article rows, so this click lands on the footer.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Page 2 adds a single row, which makes 11. The footer is removed once that page has
        // arrived.
        waitUntil("second page of 活动", () -> list.getCount() == 11 && list.getFooterViewsCount() == 0);

        // The fourth bottom tab also shows an ActFragment, which is now titled with the fourth
        // category.
        main.findViewById(R.id.al_four).performClick();
        View news = shown(ActFragment.class).getView();
        assertEquals("资讯", ((TextView) news.findViewById(R.id.TopTitle)).getText().toString());
        ListView newsList = news.findViewById(R.id.lv_act);
        waitUntil("rows of category 资讯", () -> newsList.getCount() == 6);
        assertEquals("记账一个月，我发现了哪些花销", title(newsList, 0));
    }

    @Test
    public void courseTabShowsChildCategoriesAndTypeZeroBanner() throws IOException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_second is filled from the category response, as tv_third is in the first test.
        waitUntil("categories", () -> "课程".contentEquals(((TextView) main.findViewById(R.id.tv_second)).getText()));
        main.findViewById(R.id.al_second).performClick();
        View course = shown(CourseFragment.class).getView();
        assertEquals("课程", ((TextView) course.findViewById(R.id.TopTitle)).getText().toString());
        TabLayout tabs = course.findViewById(R.id.tab_layout);
        // The three child categories of 课程 become the three top tabs of the CourseFragment.
        waitUntil("child categories", () -> tabs.getTabCount() == 3);
        assertEquals("新手入门", tabs.getTabAt(0).getText().toString());
        assertEquals("案例分享", tabs.getTabAt(2).getText().toString());
        ViewPager pager = course.findViewById(R.id.vp_content);
        // list waits until the pager has created this page's fragment view.
        ListView first = list(pager, 0);
        // Both rows fit, so the next page is asked for at once; when that fails, it is asked again.
        waitUntil("next page of 新手入门", () -> first.getFooterViewsCount() == 1);
        useBackend(down());
        // The toast record is cleared only after the switch, so only a toast from this failed
        // request ends the next wait.
        ShadowToast.reset();
        waitUntil("failed next page", () -> ShadowToast.getLatestToast() != null);
        // Once back on the shared backend, the retried request succeeds: two rows and no footer
        // means nothing more came.
        useBackend(backend);
        waitUntil("rows of 新手入门", () -> first.getCount() == 2 && first.getFooterViewsCount() == 0);
        assertEquals("第一次使用魔果子需要知道的事", title(first, 0));
        assertEquals("新手教程：三分钟学会魔果子", title(first, 1));

        tabs.getTabAt(1).select();
        ListView second = list(pager, 1);
        waitUntil("rows of 进阶技巧", () -> second.getCount() == 3);
        assertEquals("一篇好文章的结构是怎样的", title(second, 0));
        // The third row of 进阶技巧 opens article 7.
        second.performItemClick(second.getAdapter().getView(2, null, second), 2, 2);
        assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("articleid", 0));

        // This cast depends on the Banner's child 0 being the ViewPager that holds its slides.
        ViewPager slides = (ViewPager) ((Banner) course.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("banner", () -> slides.getAdapter() != null);
        // The course tab's banner holds two slides. Clicking the slide view at child 0 opens
        // article 50.
        assertEquals(2, slides.getAdapter().getCount());
        slides.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(50, detail.getIntExtra("articleid", 0));
    }

    @Test
    public void twoCourseTabsKeepTheirOwnPagesAndChildTabs() throws IOException {
        // 进阶技巧 becomes a child of 活动, so that tabs 1 and 2 both hold child categories.
        BackendStandIn two = startWithSeed(seed -> seed.replace("{\"id\": 12, \"pid\": 1,", "{\"id\": 12, \"pid\": 2,"));
        try {
            // The switch happens before MainActivity starts, so even its first category request
            // reaches the edited seed.
            useBackend(two);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitUntil("categories", () -> "活动".contentEquals(((TextView) main.findViewById(R.id.tv_third)).getText()));
            main.findViewById(R.id.al_second).performClick();
            View course = shown(CourseFragment.class).getView();
            TabLayout tabs = course.findViewById(R.id.tab_layout);
            waitUntil("child categories of both", () -> tabs.getTabCount() == 3);
            // The loop does not assume an index for 进阶技巧; it selects whichever tab carries that
            // name.
            for (int i = 0; i < 3; i++) {
                if ("进阶技巧".equals(tabs.getTabAt(i).getText().toString())) {
                    tabs.getTabAt(i).select();
                }
            }
            // The page is taken at the position that the selection above set.
            ListView list = list(course.findViewById(R.id.vp_content), tabs.getSelectedTabPosition());
            // Checking the first title as well as the count makes sure these are 进阶技巧's rows and
            // not another category's.
            waitUntil("rows of 进阶技巧", () -> list.getCount() == 3 && "一篇好文章的结构是怎样的".equals(title(list, 0)));

            main.findViewById(R.id.al_third).performClick();
            // With 活动 now having a child, the third bottom tab also shows a CourseFragment.
            // Because shown returns the first one that is not hidden, the first course tab must be
            // hidden by now.
            View act = shown(CourseFragment.class).getView();
            assertEquals("活动", ((TextView) act.findViewById(R.id.TopTitle)).getText().toString());
            // The second course tab's pages are its own, not those the first one added.
            TabLayout actTabs = act.findViewById(R.id.tab_layout);
            waitUntil("child categories of the second course tab", () -> actTabs.getTabCount() == 3);
            // Page 0 of this second fragment's own pager has to fill with rows.
            ListView actList = list(act.findViewById(R.id.vp_content), 0);
            waitUntil("rows of the second course tab", () -> actList.getCount() > 0);
        } finally {
            // After the switch back to the shared backend, the second backend is stopped.
            useBackend(backend);
            two.stop();
        }
    }

    @Test
    public void courseTabClosesItsWaitDialogWhenNoCategoryHasChildren() throws IOException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no call running, the startup requests have finished, so only the course tab's own
        // request reaches the edited backend.
        waitUntil("categories and no request pending", () -> "课程".contentEquals(((TextView) main.findViewById(R.id.tv_second)).getText())
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // By the time the course tab asks, no category has children any more.
        BackendStandIn none = startWithSeed(seed -> seed.replace("\"pid\": 1,", "\"pid\": 4,"));
        try {
            useBackend(none);
            main.findViewById(R.id.al_second).performClick();
            shown(CourseFragment.class);
            // The latest dialog is the wait dialog that the course tab opened while its request is
            // pending.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait.isShowing());
            // The dialog has to close even though the response lists no category with children.
            waitUntil("wait dialog closed", () -> !wait.isShowing());
        } finally {
            useBackend(backend);
            none.stop();
        }
    }

    /**
     * Idles first so that the fragment transaction committed by a tab click has run. Returns the
     * first fragment of the given type that is not hidden, and fails if there is none.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * getView stays null until the pager has created this page's view, so list waits for it.
     */
    private static ListView list(ViewPager pager, int i) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        waitUntil("page " + i, () -> page.getView() != null);
        return page.getView().findViewById(R.id.listview);
    }

    /**
     * Builds a new row view for the position through the adapter; that row layout has to contain
     * tv_title.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }
}
