/*
 * Both constructors call initSettings after super, so views built in code and from XML get the
 * same setup. JavaScript is enabled, and every link the page follows is loaded back into this same
 * view.
 */
package com.gardavan.moguozi.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view with JavaScript on, which opens followed links in itself.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // loadUrl keeps the navigation inside this view. Returning true tells the view
                // that the load has already been handled.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
