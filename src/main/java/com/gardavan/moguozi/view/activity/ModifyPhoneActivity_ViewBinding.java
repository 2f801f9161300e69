/*
 * Connects ModifyPhoneActivity's annotated view fields to the views in its layout and releases
 * them later. Construction looks up each id under the source view, checking that the view exists
 * and has the expected type, and assigns it to the matching field. unbind clears the target and
 * sets every field to null.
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
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Without an explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.getSmsCode = Utils.findRequiredViewAsType(source, R.id.getSmsCode, "field 'getSmsCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    target.clearPhone = Utils.findRequiredViewAsType(source, R.id.clearRegisterPhone, "field 'clearPhone'", ImageView.class);
    target.clearCode = Utils.findRequiredViewAsType(source, R.id.clearCode, "field 'clearCode'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'etSmsCode'", EditText.class);
    target.llAreaCode = Utils.findRequiredViewAsType(source, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding no longer keeps the
    // activity referenced.
    this.target = null;

    target.back = null;
    target.topTitle = null;
    target.getSmsCode = null;
    target.btnConfirm = null;
    target.clearPhone = null;
    target.clearCode = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;
    target.etPassword = null;
  }
}
