/*
 * Binds ApprenticeListActivity's four view fields to views found by id, then clears them again on
 * unbind; the one-argument constructor searches the activity's decor view.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ApprenticeListActivity_ViewBinding implements Unbinder {
    private ApprenticeListActivity target;
    @UiThread
    public ApprenticeListActivity_ViewBinding(ApprenticeListActivity target) {
        // The decor view is the root of the whole window, so every id in the activity layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApprenticeListActivity_ViewBinding(ApprenticeListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, naming the field in the message.
        target.back= Utils.findRequiredViewAsType(source, R.id.back,"field 'back'",ImageView.class);
        target.topTitle= Utils.findRequiredViewAsType(source, R.id.TopTitle,"field 'topTitle'",TextView.class);
        target.listView=Utils.findRequiredViewAsType(source,R.id.listview,"field 'listView'",ListView.class);
        target.layout_no_data= Utils.findRequiredViewAsType(source,R.id.layout_no_data,"field 'layout_no_data'",RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ApprenticeListActivity target = this.target;
        // Calling unbind a second time fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.back = null;
        target.topTitle=null;
        target.listView = null;
        target.layout_no_data=null;
    }
}
