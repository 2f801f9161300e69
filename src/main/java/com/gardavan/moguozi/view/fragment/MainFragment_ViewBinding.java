/*
 * Connects a MainFragment's view fields to the views in its inflated layout, and later disconnects
 * them. The constructor looks up each view by resource id under the source view and assigns it,
 * cast to the field's type, to the matching field on the fragment. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type, so every id
 * listed here must exist in the layout that is passed in. unbind clears the stored target first
 * and then sets every field back to null, so it works only once per binding. Both entry points are
 * marked for the UI thread.
 */
package com.gardavan.moguozi.view.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings are already
   * cleared.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The quoted text names the field and is used only in the exception thrown when the view is
    // missing or of the wrong type.
    target.alHomeBuild = Utils.findRequiredViewAsType(source, R.id.al_home_build, "field 'alHomeBuild'", AutoLinearLayout.class);
    target.tvHomeBuild = Utils.findRequiredViewAsType(source, R.id.tv_home_build, "field 'tvHomeBuild'", TextView.class);
    target.ivHomeBuild = Utils.findRequiredViewAsType(source, R.id.iv_home_build, "field 'ivHomeBuild'", ImageView.class);
    target.alHomeManage = Utils.findRequiredViewAsType(source, R.id.al_home_manage, "field 'alHomeManage'", AutoLinearLayout.class);
    target.tvHomeManage = Utils.findRequiredViewAsType(source, R.id.tv_home_manage, "field 'tvHomeManage'", TextView.class);
    target.ivHomeManage = Utils.findRequiredViewAsType(source, R.id.iv_home_manage, "field 'ivHomeManage'", ImageView.class);
    target.alPromote = Utils.findRequiredViewAsType(source, R.id.al_home_promote, "field 'alPromote'", AutoLinearLayout.class);
    target.tvPromote = Utils.findRequiredViewAsType(source, R.id.tv_home_promote, "field 'tvPromote'", TextView.class);
    target.ivPromote = Utils.findRequiredViewAsType(source, R.id.iv_home_promote, "field 'ivPromote'", ImageView.class);
    target.alSupport = Utils.findRequiredViewAsType(source, R.id.al_home_support, "field 'alSupport'", AutoLinearLayout.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_home_support, "field 'tvSupport'", TextView.class);
    target.ivSupport = Utils.findRequiredViewAsType(source, R.id.iv_home_support, "field 'ivSupport'", ImageView.class);
    // These four containers are bound by numbered ids, so renaming any of them in the layout
    // breaks this lookup.
    target.alHomeLayout1 = Utils.findRequiredViewAsType(source, R.id.al_home_layout1, "field 'alHomeLayout1'", AutoLinearLayout.class);
    target.alHomeLayout2 = Utils.findRequiredViewAsType(source, R.id.al_home_layout2, "field 'alHomeLayout2'", AutoLinearLayout.class);
    target.alHomeLayout3 = Utils.findRequiredViewAsType(source, R.id.al_home_layout3, "field 'alHomeLayout3'", AutoLinearLayout.class);
    target.alHomeLayout4 = Utils.findRequiredViewAsType(source, R.id.al_home_layout4, "field 'alHomeLayout4'", AutoLinearLayout.class);
    // The grid is found under the short id gv, which does not match the field name.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gridView'", GridView.class);
    target.ivGrid = Utils.findRequiredViewAsType(source, R.id.iv_grid, "field 'ivGrid'", ImageView.class);
    target.tvAdvisory = Utils.findRequiredViewAsType(source, R.id.tv_advisory, "field 'tvAdvisory'", TextView.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.tv_zixun, "field 'tvZixun'", TextView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second unbind call fails at the null check instead of clearing again.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the fragment does not
    // keep a view hierarchy that has been torn down.
    target.alHomeBuild = null;
    target.tvHomeBuild = null;
    target.ivHomeBuild = null;
    target.alHomeManage = null;
    target.tvHomeManage = null;
    target.ivHomeManage = null;
    target.alPromote = null;
    target.tvPromote = null;
    target.ivPromote = null;
    target.alSupport = null;
    target.tvSupport = null;
    target.ivSupport = null;
    target.alHomeLayout1 = null;
    target.alHomeLayout2 = null;
    target.alHomeLayout3 = null;
    target.alHomeLayout4 = null;
    target.gridView = null;
    target.ivGrid = null;
    target.tvAdvisory = null;
    target.tvZixun = null;
    target.ivService = null;
    target.ivTop = null;
    target.scrollView = null;
  }
}
