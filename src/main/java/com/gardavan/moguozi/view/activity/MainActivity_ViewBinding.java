/*
 * Wires the views of a MainActivity layout into the activity's fields through ButterKnife, then
 * releases them. The constructor looks up each id under a source view and stores the typed view in
 * its field. unbind nulls those same fields once, and a second call throws.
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
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no source view given, the lookup covers the whole window through its decor view, so
        // the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field in its message, if the id is not found under source
        // or the view is not of the given class. Binds one content frame, then a container, an
        // image and a text for each of five slots.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", AutoFrameLayout.class);
        target.alFirst = Utils.findRequiredViewAsType(source, R.id.al_first, "field 'alFirst'", AutoLinearLayout.class);
        target.alSecond = Utils.findRequiredViewAsType(source, R.id.al_second, "field 'alSecond'", AutoLinearLayout.class);
        target.alThird = Utils.findRequiredViewAsType(source, R.id.al_third, "field 'alThird'", AutoLinearLayout.class);
        target.alFour = Utils.findRequiredViewAsType(source, R.id.al_four, "field 'alFour'", AutoLinearLayout.class);
        target.alFive = Utils.findRequiredViewAsType(source, R.id.al_five, "field 'alFive'", AutoLinearLayout.class);
        target.ivFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'ivFirst'", ImageView.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
        target.ivThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'ivThird'", ImageView.class);
        target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
        target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
        target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
        target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
        target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
        target.tvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvFive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are released, so
        // a second call hits the null check and throws instead of clearing twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every bound field drops the activity's references to its views.
        target.flContent = null;
        target.alFirst = null;
        target.alSecond = null;
        target.alThird = null;
        target.alFour = null;
        target.alFive = null;
        target.ivFirst = null;
        target.ivSecond = null;
        target.ivThird = null;
        target.ivFour = null;
        target.ivFive = null;
        target.tvFirst = null;
        target.tvSecond = null;
        target.tvThird = null;
        target.tvFour = null;
        target.tvFive = null;
    }
}
