/*
 * Binds ApprenticeRewardActivity's list, back button and title fields to views found by id, within
 * the decor view or a given root, and nulls them on unbind.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardavan.moguozi.R;

public class ApprenticeRewardActivity_ViewBinding implements Unbinder {
    private ApprenticeRewardActivity target;

    @UiThread
    public ApprenticeRewardActivity_ViewBinding(ApprenticeRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApprenticeRewardActivity_ViewBinding(ApprenticeRewardActivity target, View source) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has the wrong type.
        target.listView=Utils.findRequiredViewAsType(source,R.id.listview,"field 'listView'",ListView.class);
        target.back=Utils.findRequiredViewAsType(source,R.id.back,"field 'back'",ImageView.class);
        target.topTitle=Utils.findRequiredViewAsType(source,R.id.TopTitle,"field 'topTitle'",TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ApprenticeRewardActivity target=this.target;
        // A second unbind throws because the first one already cleared target.
        if(target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.listView=null;
        target.back=null;
        target.topTitle=null;
    }
}
