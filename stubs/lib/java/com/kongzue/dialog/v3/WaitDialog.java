// Stand-in for DialogV3's WaitDialog (com.kongzue.dialog.v3), not served by any registry: one
// non-cancelable dialog at a time with a spinner and the message; dismiss() closes it.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class WaitDialog {
    private static AlertDialog current;

    private WaitDialog() {
    }

    public static WaitDialog show(Context context, String message) {
        dismiss();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        text.setGravity(android.view.Gravity.CENTER_VERTICAL);
        content.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A plain AlertDialog with a ProgressBar stands in for DialogV3's own themed wait layout,
        // so its look differs from the library's.
        current = new AlertDialog.Builder(context).setView(content).setCancelable(false).create();
        current.show();
        return new WaitDialog();
    }

    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) current.dismiss();
            current = null;
        }
    }
}
