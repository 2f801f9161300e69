/*
 * Wires the login screen's views into fields of LoginActivity and later clears them. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each view id under that root and stores the view, cast to the declared type, in the
 * matching field of the activity. unbind() undoes this once: it drops its reference to the
 * activity and nulls every field it set.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(). Null means the bindings were cleared, and unbind()
   * checks that to refuse a second call.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view is of
    // another type, so the layout must contain every one of these views.
    target.ivClearPhone = Utils.findRequiredViewAsType(source, R.id.clearPhone, "field 'ivClearPhone'", ImageView.class);
    target.lookPassword = Utils.findRequiredViewAsType(source, R.id.lookPassword, "field 'lookPassword'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", RelativeLayout.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.llAreaCode = Utils.findRequiredViewAsType(source, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.alPhone = Utils.findRequiredViewAsType(source, R.id.al_phone, "field 'alPhone'", AutoLinearLayout.class);
    // linePhone and linecode are stored as plain View, so no type check is made for them.
    target.linePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'linePhone'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.alCode = Utils.findRequiredViewAsType(source, R.id.al_code, "field 'alCode'", AutoLinearLayout.class);
    target.linecode = Utils.findRequiredView(source, R.id.line_code, "field 'linecode'");
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.al_login_by_password = Utils.findRequiredViewAsType(source, R.id.al_login_by_password, "field 'al_login_by_password'", AutoLinearLayout.class);
    target.al_login_by_code = Utils.findRequiredViewAsType(source, R.id.al_login_by_code, "field 'al_login_by_code'", AutoLinearLayout.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etphone'", EditText.class);
    target.getSmsCode = Utils.findRequiredViewAsType(source, R.id.getSmsCode, "field 'getSmsCode'", TextView.class);
    target.smsCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'smsCode'", EditText.class);
    target.llAreaCode1 = Utils.findRequiredViewAsType(source, R.id.ll_area_code1, "field 'llAreaCode1'", LinearLayout.class);
    target.tvAreaCode1 = Utils.findRequiredViewAsType(source, R.id.tv_area_code1, "field 'tvAreaCode1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer keeps the activity reachable.
    this.target = null;

    target.ivClearPhone = null;
    target.lookPassword = null;
    target.close = null;
    target.ivWx = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;
    target.alPhone = null;
    target.linePhone = null;
    target.tvPhone = null;
    target.alCode = null;
    target.linecode = null;
    target.tvCode = null;
    target.al_login_by_password = null;
    target.al_login_by_code = null;
    target.etphone = null;
    target.getSmsCode = null;
    target.smsCode = null;
    target.llAreaCode1 = null;
    target.tvAreaCode1 = null;
  }
}
