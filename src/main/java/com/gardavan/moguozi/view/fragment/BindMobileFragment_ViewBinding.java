/*
 * Fills and clears BindMobileFragment's six bound view fields for ButterKnife. The constructor
 * finds each view by id in the given view and casts it to the field's type. If any id is missing
 * or of another type, the lookup throws, naming the quoted field. unbind nulls every field and
 * works once, because it first clears target.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class BindMobileFragment_ViewBinding implements Unbinder {
  private BindMobileFragment target;

  @UiThread
  public BindMobileFragment_ViewBinding(BindMobileFragment target, View source) {
    this.target = target;

    // All six lookups are required, so a layout lacking any one of these ids fails here, before
    // the fragment uses any field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.smsCode, "field 'etSmsCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.getSmsCode, "field 'tvGetSmsCode'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", TextView.class);
    target.llAreaCode = Utils.findRequiredViewAsType(source, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call throws instead of clearing again.
    this.target = null;

    target.etPhone = null;
    target.etSmsCode = null;
    target.tvGetSmsCode = null;
    target.btnRegister = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;
  }
}
