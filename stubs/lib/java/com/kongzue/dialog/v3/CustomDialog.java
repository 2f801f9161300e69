// Stand-in for DialogV3's CustomDialog (com.kongzue.dialog.v3), not served by any registry: a
// dialog showing an inflated layout, handed to OnBindView before it shows; doDismiss closes it.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class CustomDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final AlertDialog dialog;

    private CustomDialog(AppCompatActivity activity, View view) {
        dialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        View view = LayoutInflater.from(activity).inflate(layoutResId, null);
        CustomDialog customDialog = new CustomDialog(activity, view);
        if (onBindView != null) onBindView.onBind(customDialog, view);
        customDialog.dialog.show();
        return customDialog;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
