/*
 * A JzvdStd subclass that adds no behaviour. Its two constructors pass straight through, for
 * creation in code and from XML.
 */
package com.gardavan.moguozi.custom;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The list rows' video player.
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
