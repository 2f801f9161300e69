/*
 * Connects RegisterFragment to its inflated layout. The constructor finds each view by id in
 * source, checks its type, and stores it in the fragment's field. Two views also get click
 * listeners that call SmsCode and register. unbind reverses this by nulling those fields and
 * removing both listeners, and it may run only once.
 */
package com.gardavan.moguozi.view.fragment;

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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the sign the bindings were cleared.
   */
  private RegisterFragment target;

  /**
   * Both click views are kept so unbind can remove their listeners after the fragment's fields are
   * nulled.
   */
  private View tvGetSmsCodeView;

  private View btnRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // type, so a layout mismatch fails at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getSmsCode, "field 'tvGetSmsCode' and method 'SmsCode'");
    target.tvGetSmsCode = Utils.castView(view, R.id.getSmsCode, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // DebouncingOnClickListener suppresses clicks fired in quick succession, so a double tap does
    // not call SmsCode twice.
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
    // Same debounced wiring for the register button, calling register.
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
    RegisterFragment target = this.target;
    // Clears the target reference before nulling fields, so a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removes the listeners so the views no longer call back into the fragment.
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
