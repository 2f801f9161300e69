/*
 * Assigns MainContentFragment's list view and swipe refresh layout from the fragment's root view,
 * and clears both again on unbind.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

/**
 * Binds MainContentFragment's list and refresh layout from its root view.
 */
public class MainContentFragment_ViewBinding implements Unbinder {
  private MainContentFragment target;

  @UiThread
  public MainContentFragment_ViewBinding(MainContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // either view fails here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind throw and drops the reference to the fragment.
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
