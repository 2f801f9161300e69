/*
 * Generic web screen driven by intent extras: it sets the title, loads the given URL into the X5
 * web view and, when asked, shows a share button.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.custom.X5WebView;
import com.gardavan.moguozi.utils.BaseUtil;

/**
 * Loads the extra "weburl" under the title "maintitle"; with "invite" 1 a share button sends
 * "shareurl" as text.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText(getIntent().getStringExtra("maintitle"));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View share = findViewById(R.id.tv_share);
        // A missing invite extra reads as 0, so the share view keeps its layout visibility unless
        // the caller sends 1.
        if (getIntent().getIntExtra("invite", 0) == 1) {
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the shareurl extra as plain text, not the address of the loaded page.
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("shareurl"));
                    // createChooser makes the system list every app that accepts text, each time.
                    startActivity(Intent.createChooser(send, "分享到"));
                }
            });
        }
        ((X5WebView) findViewById(R.id.x5webview)).loadUrl(getIntent().getStringExtra("weburl"));
    }
}
