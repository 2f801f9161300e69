/*
 * Shows the app's privacy agreement page in a WebView under a blue header whose title is the app
 * name followed by a fixed suffix. init sets up the header and back button and then calls
 * initWebSetting. initWebSetting enables JavaScript, DOM storage and pinch zoom without buttons,
 * turns off the cache, and loads WebSite.AGREE_PRIVATE. A wait dialog covers each page load from
 * its start until it finishes.
 */
package com.gardavan.moguozi.view.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.utils.BaseUtil;

public class PrivacyAgreementActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agree;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        //设置沉浸式状态延伸
        //如果想布局在状态栏下，设置这个标志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The title is built at runtime from the app_name string resource, so renaming the app
        // changes it too.
        topTitle.setText(getResources().getString(R.string.app_name) + "隐私保护协议");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, after the header and back button are ready, because it begins loading the
        // page at once.
        initWebSetting();
    }

    // 初始化webView设置
    private void initWebSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 加载JS
        settings.setSavePassword(true);
        settings.setSupportZoom(true); // 可以缩放
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // With LOAD_NO_CACHE each opening fetches the agreement from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
                return super.shouldOverrideKeyEvent(webView, event);
            }

            // onPageStarted and onPageFinished come in pairs for each page load, so the dialog
            // opened here is closed in onPageFinished.
            @Override // 开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WaitDialog.show(PrivacyAgreementActivity.this, "加载中...");
            }

            @Override // 完成加载
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WaitDialog.dismiss();
            }
        });
        webView.loadUrl(WebSite.AGREE_PRIVATE); // 加载隐私协议
    }
}
