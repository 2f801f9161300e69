// Stand-in for the QPCaptcha SDK (com.qipeng.capatcha), not served by any registry: instead of the
// service's web puzzle, verify shows a plain dialog; "验证" hands the listener
// {"token":"<uuid>","authenticate":"<random>"}, "取消" or back calls onCancel.
package com.qipeng.capatcha;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.UUID;

public class QPCapatcha {
    private static final QPCapatcha INSTANCE = new QPCapatcha();
    private String appMediaCode;

    public static QPCapatcha getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appMediaCode) {
        this.appMediaCode = appMediaCode;
    }

    public void verify(QPCaptchaConfig config) {
        final QPCaptchaListener listener = config.callback;
        AlertDialog dialog = new AlertDialog.Builder(config.context)
                .setTitle("安全验证")
                .setMessage("请点击“验证”完成安全验证")
                .setPositiveButton("验证", (d, which) -> {
                    // Token and authenticate are random UUIDs made on the device, not values
                    // issued by the captcha service; nothing here ever calls onFail or onError.
                    String json = "{\"token\":\"" + UUID.randomUUID()
                            + "\",\"authenticate\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
                    if (listener != null) listener.onSuccess(json);
                })
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .setOnCancelListener((DialogInterface d) -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        dialog.show();
        dialog.getWindow().setDimAmount(config.alpha);
        if (config.width > 0) {
            dialog.getWindow().setLayout(config.width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (listener != null) listener.onLoaded();
    }
}
