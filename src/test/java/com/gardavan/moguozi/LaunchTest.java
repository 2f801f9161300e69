/*
 * Checks that the app's launcher entry resolves to MainActivity and that the bottom tabs show
 * their labels once category data has loaded. The context's class is asserted first, so the rest
 * of the test runs against the app's own Application subclass. The launch intent comes from the
 * package manager and is then used to build the activity, so the manifest's launcher declaration
 * is covered too.
 */
package com.gardavan.moguozi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.gardavan.moguozi.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensMainActivityWithTabsNamedByCategories() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, context.getClass());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TextView second = activity.findViewById(R.id.tv_second);
        // The second tab's label arrives asynchronously, so the test waits until it is shown with
        // its text before reading the other labels. contentEquals compares the CharSequence
        // without a toString.
        waitUntil("category tabs", () -> second.isShown() && "课程".contentEquals(second.getText()));
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_first)).getText().toString());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.tv_third)).getText().toString());
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.tv_four)).getText().toString());
        assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_five)).getText().toString());
        // The fourth tab's container must still be visible after the categories have loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.al_four).getVisibility());
    }
}
