/*
 * Connects BuySystemActivity's back, title and tv_lx fields to views under a root view, which
 * defaults to the activity window's decor view, and clears them again in unbind, which may run
 * only once per binding.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class BuySystemActivity_ViewBinding implements Unbinder {
  private BuySystemActivity target;

  @UiThread
  public BuySystemActivity_ViewBinding(BuySystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySystemActivity_ViewBinding(BuySystemActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout lacking any of these ids cannot be bound.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.tvLx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tvLx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.topTitle = null;
    target.tvLx = null;
  }
}
