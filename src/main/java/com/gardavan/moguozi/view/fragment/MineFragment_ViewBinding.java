/*
 * Binds MineFragment's name and balance text views, its banner image and its row layouts by
 * resource id, and clears them in unbind. Each lookup throws during construction if the id is
 * missing from the source view or the view is not of the field's type. unbind clears the stored
 * target before it nulls the eleven fields, so a second call throws IllegalStateException instead
 * of clearing again. Any field added to the fragment with a @BindView annotation needs a matching
 * lookup here and a matching null assignment in unbind.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the exception message when a lookup fails.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.rlWithDraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'rlWithDraw'", RelativeLayout.class);
    target.rlWithDrawDetail = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_detail, "field 'rlWithDrawDetail'", RelativeLayout.class);
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlReward = Utils.findRequiredViewAsType(source, R.id.rl_reward, "field 'rlReward'", RelativeLayout.class);
    target.rlShitu = Utils.findRequiredViewAsType(source, R.id.rl_shitu, "field 'rlShitu'", RelativeLayout.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tvGold, "field 'tvGold'", TextView.class);
    target.tvAllGlod = Utils.findRequiredViewAsType(source, R.id.tvAllGlod, "field 'tvAllGlod'", TextView.class);
    target.tvStopGlod = Utils.findRequiredViewAsType(source, R.id.tvStopGlod, "field 'tvStopGlod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the views is what makes any later unbind call fail
    // at the check above.
    this.target = null;

    target.tv_user_name = null;
    target.rlSetting = null;
    target.ivBanner = null;
    target.rlWithDraw = null;
    target.rlWithDrawDetail = null;
    target.rlAlipay = null;
    target.rlReward = null;
    target.rlShitu = null;
    target.tvGold = null;
    target.tvAllGlod = null;
    target.tvStopGlod = null;
  }
}
