/*
 * Binds ForgetPasswordActivity's annotated fields to views found under a root view, which defaults
 * to the window's decor view, and hooks the back view to the activity's back() method. The
 * constructor fills every field, and unbind later nulls them all and removes the back listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept so that unbind can detach the click listener set on the back view.
   */
  private View backView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'etCode'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'etPassword2'", EditText.class);
    target.tvComfirm = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'tvComfirm'", TextView.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.getSmsCode, "field 'tvGetSmsCode'", TextView.class);
    // The back view is looked up once without a type and then used twice: it is cast into ivBack
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that comes right after another before it calls back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.clearRegisterPhone = Utils.findRequiredViewAsType(source, R.id.clearRegisterPhone, "field 'clearRegisterPhone'", ImageView.class);
    target.clearCode = Utils.findRequiredViewAsType(source, R.id.clearCode, "field 'clearCode'", ImageView.class);
    target.clearPassword1 = Utils.findRequiredViewAsType(source, R.id.clearPassword1, "field 'clearPassword1'", ImageView.class);
    target.clearPassword2 = Utils.findRequiredViewAsType(source, R.id.clearPassword2, "field 'clearPassword2'", ImageView.class);
    target.lookPassword1 = Utils.findRequiredViewAsType(source, R.id.lookPassword1, "field 'lookPassword1'", ImageView.class);
    target.lookPassword2 = Utils.findRequiredViewAsType(source, R.id.lookPassword2, "field 'lookPassword2'", ImageView.class);
    target.llAreaCode = Utils.findRequiredViewAsType(source, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.tvComfirm = null;
    target.tvGetSmsCode = null;
    target.ivBack = null;
    target.topTitle = null;
    target.clearRegisterPhone = null;
    target.clearCode = null;
    target.clearPassword1 = null;
    target.clearPassword2 = null;
    target.lookPassword1 = null;
    target.lookPassword2 = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
