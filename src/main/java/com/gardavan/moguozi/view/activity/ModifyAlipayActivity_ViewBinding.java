/*
 * Connects the eight views of the Alipay screen to ModifyAlipayActivity's fields with ButterKnife
 * and releases them on unbind. Lookups run against the window's decor view unless a source view is
 * given. A missing id or a view of the wrong class throws an exception that names the field.
 * unbind clears the target first, so a second call throws.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ModifyAlipayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the null check at the start of unbind depends on this.
     */
    private ModifyAlipayActivity target;

    @UiThread
    public ModifyAlipayActivity_ViewBinding(ModifyAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyAlipayActivity_ViewBinding(ModifyAlipayActivity target, View source) {
        this.target = target;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
        target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etAlipay'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // This field has the same name as the activity's getSmsCode method, and the binding sets
        // the TextView field, not the method.
        target.getSmsCode = Utils.findRequiredViewAsType(source, R.id.getSmsCode, "field 'getSmsCode'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing every field drops the activity's view references. The timer and click listeners
        // are not touched here.
        target.back = null;
        target.topTitle = null;
        target.etAlipay = null;
        target.etName = null;
        target.etPhone = null;
        target.getSmsCode = null;
        target.btnConfirm = null;
        target.etCode = null;
    }
}
