/*
 * Connects ActFragment's annotated fields to views under a given root view and clears them again.
 * Each id must resolve to a view of the named type, or the lookup fails. unbind nulls the four
 * fields and throws if the bindings were already cleared, so it may run only once.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ActFragment_ViewBinding implements Unbinder {
  private ActFragment target;

  /**
   * Only this two-argument form exists, matching the ButterKnife.bind(this, view) call made with
   * the fragment's inflated root.
   */
  @UiThread
  public ActFragment_ViewBinding(ActFragment target, View source) {
    this.target = target;

    target.lvAct = Utils.findRequiredViewAsType(source, R.id.lv_act, "field 'lvAct'", ListView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", RelativeLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.lvAct = null;
    target.layout_no_data = null;
    target.topTitle = null;
    target.swipeRefreshLayout = null;
  }
}
