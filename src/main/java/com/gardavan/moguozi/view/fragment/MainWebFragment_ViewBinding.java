/*
 * Binds MainWebFragment's web view and swipe layout by resource id and clears them in unbind. A
 * missing id or a wrong view type throws during construction. A second unbind call throws
 * IllegalStateException, because the stored target is cleared first.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.custom.X5WebView;

public class MainWebFragment_ViewBinding implements Unbinder {
  private MainWebFragment target;

  @UiThread
  public MainWebFragment_ViewBinding(MainWebFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.x5webview, "field 'webView'", X5WebView.class);
    target.sf = Utils.findRequiredViewAsType(source, R.id.sf, "field 'sf'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainWebFragment target = this.target;
    // A null target means unbind already ran; repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.sf = null;
  }
}
