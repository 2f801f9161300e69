/*
 * Connects a PurchaseActivity to the views of its inflated layout and later releases them. The
 * two-argument constructor looks up each resource id under a root view, checks the view's type and
 * stores it in a field of the activity. The one-argument form supplies the window's decor view as
 * that root. unbind then drops the stored activity and sets every bound field back to null, and a
 * second call on the same instance throws IllegalStateException.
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements butterknife's Unbinder so the owner can release all these views through one unbind
 * call without knowing the individual fields.
 */
public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until the first unbind,
   * which uses null as its "already cleared" marker.
   */
  private PurchaseActivity target;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Searching from the decor view covers the whole window, so this must run after the activity's
    // layout is set. Otherwise the required ids are not present and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
    // Kept so that unbind can reach the same activity later and clear its fields.
    this.target = target;

    // Each findRequiredViewAsType call finds the view with the given id under source and casts it
    // to the given class. If the view is absent or of another type, it throws
    // IllegalStateException, and the quoted field text names the field in that message. The calls
    // run in order, so a failure leaves earlier fields assigned and later ones untouched.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.TopTitle, "field 'topTitle'", TextView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.alPersonal = Utils.findRequiredViewAsType(source, R.id.al_personal, "field 'alPersonal'", AutoLinearLayout.class);
    target.alCompany = Utils.findRequiredViewAsType(source, R.id.al_company, "field 'alCompany'", AutoLinearLayout.class);
    // Two series of seven arrow images follow: iv_arrow_1 to iv_arrow_7 and the doubled-digit ids
    // iv_arrow_11 to iv_arrow_77. Both series are required, so the layout must declare all
    // fourteen ids.
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
    target.ivArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_3, "field 'ivArrow3'", ImageView.class);
    target.ivArrow4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_4, "field 'ivArrow4'", ImageView.class);
    target.ivArrow5 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_5, "field 'ivArrow5'", ImageView.class);
    target.ivArrow6 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_6, "field 'ivArrow6'", ImageView.class);
    target.ivArrow7 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_7, "field 'ivArrow7'", ImageView.class);
    target.ivArrow11 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_11, "field 'ivArrow11'", ImageView.class);
    target.ivArrow22 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_22, "field 'ivArrow22'", ImageView.class);
    target.ivArrow33 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_33, "field 'ivArrow33'", ImageView.class);
    target.ivArrow44 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_44, "field 'ivArrow44'", ImageView.class);
    target.ivArrow55 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_55, "field 'ivArrow55'", ImageView.class);
    target.ivArrow66 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_66, "field 'ivArrow66'", ImageView.class);
    target.ivArrow77 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_77, "field 'ivArrow77'", ImageView.class);
    // The personal and company detail containers come in sets of seven, numbered like the arrow
    // series. Names such as companylDetail1 must match the activity's field declarations exactly,
    // because these lines are direct field writes.
    target.personalDetail1 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail1, "field 'personalDetail1'", AutoLinearLayout.class);
    target.personalDetail2 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail2, "field 'personalDetail2'", AutoLinearLayout.class);
    target.personalDetail3 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail3, "field 'personalDetail3'", AutoLinearLayout.class);
    target.personalDetail4 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail4, "field 'personalDetail4'", AutoLinearLayout.class);
    target.personalDetail5 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail5, "field 'personalDetail5'", AutoLinearLayout.class);
    target.personalDetail6 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail6, "field 'personalDetail6'", AutoLinearLayout.class);
    target.personalDetail7 = Utils.findRequiredViewAsType(source, R.id.al_personal_detail7, "field 'personalDetail7'", AutoLinearLayout.class);
    target.companylDetail1 = Utils.findRequiredViewAsType(source, R.id.al_company_detail1, "field 'companylDetail1'", AutoLinearLayout.class);
    target.companylDetail2 = Utils.findRequiredViewAsType(source, R.id.al_company_detail2, "field 'companylDetail2'", AutoLinearLayout.class);
    target.companylDetail3 = Utils.findRequiredViewAsType(source, R.id.al_company_detail3, "field 'companylDetail3'", AutoLinearLayout.class);
    target.companylDetail4 = Utils.findRequiredViewAsType(source, R.id.al_company_detail4, "field 'companylDetail4'", AutoLinearLayout.class);
    target.companylDetail5 = Utils.findRequiredViewAsType(source, R.id.al_company_detail5, "field 'companylDetail5'", AutoLinearLayout.class);
    target.companylDetail6 = Utils.findRequiredViewAsType(source, R.id.al_company_detail6, "field 'companylDetail6'", AutoLinearLayout.class);
    target.companylDetail7 = Utils.findRequiredViewAsType(source, R.id.al_company_detail7, "field 'companylDetail7'", AutoLinearLayout.class);
    target.tvBuy1 = Utils.findRequiredViewAsType(source, R.id.tv_buy1, "field 'tvBuy1'", TextView.class);
    target.tvBuy2 = Utils.findRequiredViewAsType(source, R.id.tv_buy2, "field 'tvBuy2'", TextView.class);
    target.ivBuy = Utils.findRequiredViewAsType(source, R.id.iv_buy, "field 'ivBuy'", ImageView.class);
    target.tvZx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tvZx'", TextView.class);
    target.tvZx1 = Utils.findRequiredViewAsType(source, R.id.tv_zx1, "field 'tvZx1'", TextView.class);
    // These fields are typed AutoRelativeLayout and bound to the rl_p and rl_c ids. The views at
    // those ids must therefore be that class or a subclass, or the type check throws.
    target.alP1 = Utils.findRequiredViewAsType(source, R.id.rl_p1, "field 'alP1'", AutoRelativeLayout.class);
    target.alP2 = Utils.findRequiredViewAsType(source, R.id.rl_p2, "field 'alP2'", AutoRelativeLayout.class);
    target.alP3 = Utils.findRequiredViewAsType(source, R.id.rl_p3, "field 'alP3'", AutoRelativeLayout.class);
    target.alP4 = Utils.findRequiredViewAsType(source, R.id.rl_p4, "field 'alP4'", AutoRelativeLayout.class);
    target.alP5 = Utils.findRequiredViewAsType(source, R.id.rl_p5, "field 'alP5'", AutoRelativeLayout.class);
    target.alP6 = Utils.findRequiredViewAsType(source, R.id.rl_p6, "field 'alP6'", AutoRelativeLayout.class);
    target.alP7 = Utils.findRequiredViewAsType(source, R.id.rl_p7, "field 'alP7'", AutoRelativeLayout.class);
    target.alC1 = Utils.findRequiredViewAsType(source, R.id.rl_c1, "field 'alC1'", AutoRelativeLayout.class);
    target.alC2 = Utils.findRequiredViewAsType(source, R.id.rl_c2, "field 'alC2'", AutoRelativeLayout.class);
    target.alC3 = Utils.findRequiredViewAsType(source, R.id.rl_c3, "field 'alC3'", AutoRelativeLayout.class);
    target.alC4 = Utils.findRequiredViewAsType(source, R.id.rl_c4, "field 'alC4'", AutoRelativeLayout.class);
    target.alC5 = Utils.findRequiredViewAsType(source, R.id.rl_c5, "field 'alC5'", AutoRelativeLayout.class);
    target.alC6 = Utils.findRequiredViewAsType(source, R.id.rl_c6, "field 'alC6'", AutoRelativeLayout.class);
    target.alC7 = Utils.findRequiredViewAsType(source, R.id.rl_c7, "field 'alC7'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so that the bound views can still be cleared after the field
    // itself is nulled.
    PurchaseActivity target = this.target;
    // A second unbind on the same instance ends here with an exception instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the binding no longer references the activity, and any further unbind call is
    // caught by the check above.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity no longer holds
    // the views after unbinding. Any later use of these fields inside the activity will see null.
    target.back = null;
    target.topTitle = null;
    target.tvPersonal = null;
    target.tvCompany = null;
    target.alPersonal = null;
    target.alCompany = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
    target.ivArrow3 = null;
    target.ivArrow4 = null;
    target.ivArrow5 = null;
    target.ivArrow6 = null;
    target.ivArrow7 = null;
    target.ivArrow11 = null;
    target.ivArrow22 = null;
    target.ivArrow33 = null;
    target.ivArrow44 = null;
    target.ivArrow55 = null;
    target.ivArrow66 = null;
    target.ivArrow77 = null;
    target.personalDetail1 = null;
    target.personalDetail2 = null;
    target.personalDetail3 = null;
    target.personalDetail4 = null;
    target.personalDetail5 = null;
    target.personalDetail6 = null;
    target.personalDetail7 = null;
    target.companylDetail1 = null;
    target.companylDetail2 = null;
    target.companylDetail3 = null;
    target.companylDetail4 = null;
    target.companylDetail5 = null;
    target.companylDetail6 = null;
    target.companylDetail7 = null;
    target.tvBuy1 = null;
    target.tvBuy2 = null;
    target.ivBuy = null;
    target.tvZx = null;
    target.tvZx1 = null;
    target.alP1 = null;
    target.alP2 = null;
    target.alP3 = null;
    target.alP4 = null;
    target.alP5 = null;
    target.alP6 = null;
    target.alP7 = null;
    target.alC1 = null;
    target.alC2 = null;
    target.alC3 = null;
    target.alC4 = null;
    target.alC5 = null;
    target.alC6 = null;
    // This is the last cleared field. A field added to the constructor needs a matching line here,
    // or the activity keeps holding that view after unbind.
    target.alC7 = null;
  }
}
