/*
 * Sets up the title bar and back button, then builds the article page address from the intent
 * extra and the stored login token and loads it into the web view.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.custom.X5WebView;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.SpUtil;

/**
 * Shows one article's web page. The extra "articleid" may arrive as an int or a String.
 */
public class ArticleDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText("文章详情");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bundle.get returns the extra whatever its type, so an int id and a String id both pass
        // through; with no extras, id is null.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("articleid");
        X5WebView webView = findViewById(R.id.x5webview);
        // The token is read with a String default, so it comes back as the stored text, or empty
        // when nobody is logged in.
        webView.loadUrl(String.format(WebSite.DETAIL, id, SpUtil.get(this, SPConfig.KEY_TOKEN, "")));
    }
}
