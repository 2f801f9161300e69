package com.gardavan.moguozi.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The list rows' video player. thumbImageView is the player's poster image (named
 * posterImageView in this JzvdStd version).
 */
public class MyJzvdStd extends JzvdStd {

    // No initializer: init() runs inside the super constructor and sets it.
    public ImageView thumbImageView;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }
}
