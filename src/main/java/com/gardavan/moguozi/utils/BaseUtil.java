package com.gardavan.moguozi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class BaseUtil {

    /**
     * Makes the status-bar spacer view of a screen as tall as the status bar and gives it and the
     * window's status bar the colour colorRes.
     */
    public static void setHeadTop(Activity activity, View headTop, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (headTop == null) {
            return;
        }
        ViewGroup.LayoutParams lp = headTop.getLayoutParams();
        if (lp != null) {
            lp.height = getStatusBarHeight(activity);
            headTop.setLayoutParams(lp);
        }
        headTop.setBackgroundColor(color);
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The versionCode of this app, or 0 if it cannot be read.
     */
    public static int packageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
