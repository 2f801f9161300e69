/*
 * Shows a fixed web page in an X5 web view with pull-to-refresh, and turns page alert messages
 * into browser launches. onViewCreated binds the views, styles the header, loads the main page and
 * makes a swipe reload the same page with isRefresh set. onResume installs a new chrome client and
 * a new web view client each time it runs. The web view client keeps all navigation inside the
 * view. It shows a wait dialog only for loads that did not come from a swipe. When a page
 * finishes, it clears both the dialog and the swipe spinner and resets the flag.
 */
package com.gardavan.moguozi.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.custom.X5WebView;
import com.gardavan.moguozi.utils.AppUtils;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.QQUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MainWebFragment extends Fragment {
    @BindView(R.id.x5webview)
    X5WebView webView;
    @BindView(R.id.sf)
    SwipeRefreshLayout sf;

    /**
     * True from a swipe-triggered reload until the next onPageFinished, so the swipe spinner alone
     * shows progress and the wait dialog is skipped.
     */
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_web_main, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before webView and sf are used on the next lines, or both are still null.
        ButterKnife.bind(this, view);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.blue_main);
        webView.loadUrl(WebSite.MAIN_WEB);
        sf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the reload starts, so onPageStarted sees it and skips the
                // wait dialog.
                isRefresh = true;
                webView.loadUrl(WebSite.MAIN_WEB);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both clients are created again and replace the earlier ones on every resume.
        setChromeClient();
        setWebViewClient();
    }


    private void setChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page uses alert() messages to request opening external links
                if (message.equals("QQ")){
                    AppUtils.openBrowser(getActivity(),"http://q.url.cn/PLACEHOLDER?_type=wpa&qidian=true");
                }else if (message.equals("app")){
                    AppUtils.openBrowser(getActivity(),"http://m.shop.example/winOpen?type=app");
                }else if (message.equals("pc")){
                    AppUtils.openBrowser(getActivity(),"http://m.shop.example/winOpen?type=pc");
                }
                // The alert is cancelled and true is returned, so the web view shows no dialog of
                // its own. Messages other than the three handled above are dropped without effect.
                result.cancel();
                return true;
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    private void setWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same web view; returning true tells the view
                // the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isRefresh) {
                    // The host activity must be an AppCompatActivity, or this cast throws.
                    WaitDialog.show((AppCompatActivity) MainWebFragment.this.getActivity(), "加载中...");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for both kinds of load, so it closes the wait dialog and stops the swipe
                // spinner alike; later loads show the wait dialog again.
                WaitDialog.dismiss();
                sf.setRefreshing(false);
                isRefresh = false;
                // Network images are allowed after every finished page, whatever the setting was
                // before.
                view.getSettings().setBlockNetworkImage(false);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    /**
     * Opens a chat with a fixed QQ number when either of the two QQ client packages is installed;
     * otherwise shows a toast asking the user to install QQ first.
     */
    private void JumpToQQ() {
        if (QQUtil.installedApp(getActivity(), "com.tencent.mobileqq") || QQUtil.installedApp(getActivity(), "com.tencent.tim")) {
            QQUtil.openPersonalQQ(getActivity(), "123456789");
        } else {
            Toast.makeText(getActivity(), "本机未安装QQ，请先下载", Toast.LENGTH_SHORT).show();
        }
    }
}
