/*
 * Connects RegisterActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the
 * activity. It also attaches click listeners to the back, get-code and register views, forwarding
 * to back, SmsCode and register. unbind reverses this: it nulls every field and detaches those
 * three listeners, and it may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private RegisterActivity target;

  /**
   * These three views are kept so unbind can remove the click listeners it set, even after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View tvGetSmsCodeView;

  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view or throws with this description if the id is absent from the layout; the same
    // view feeds both the field and the click method.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views with no click method are found and cast in one step.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getSmsCode, "field 'tvGetSmsCode' and method 'SmsCode'");
    target.tvGetSmsCode = Utils.castView(view, R.id.getSmsCode, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SmsCode();
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'etSmsCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'etPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.clearRegisterPhone = Utils.findRequiredViewAsType(source, R.id.clearRegisterPhone, "field 'clearRegisterPhone'", ImageView.class);
    target.clearCode = Utils.findRequiredViewAsType(source, R.id.clearCode, "field 'clearCode'", ImageView.class);
    target.clearName = Utils.findRequiredViewAsType(source, R.id.clearName, "field 'clearName'", ImageView.class);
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
    RegisterActivity target = this.target;
    // A second unbind call fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above holds even if a later step throws.
    this.target = null;

    target.ivBack = null;
    target.topTitle = null;
    target.etPhone = null;
    target.tvGetSmsCode = null;
    target.etSmsCode = null;
    target.etName = null;
    target.etPassword1 = null;
    target.etPassword2 = null;
    target.btnRegister = null;
    target.clearRegisterPhone = null;
    target.clearCode = null;
    target.clearName = null;
    target.clearPassword1 = null;
    target.clearPassword2 = null;
    target.lookPassword1 = null;
    target.lookPassword2 = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;

    // Removing listeners lets the views no longer hold the activity through the forwarding
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
