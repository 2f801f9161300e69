// Stand-in for the QPCaptcha SDK (com.qipeng.capatcha), not served by any registry: what a
// verification shows (context, width in px, background dim) and whom it tells.
package com.qipeng.capatcha;

import android.content.Context;

import org.json.JSONObject;

public class QPCaptchaConfig {
    final Context context;
    final float alpha;
    final int width;
    final QPCaptchaListener callback;

    private QPCaptchaConfig(Builder b) {
        context = b.context;
        alpha = b.alpha;
        width = b.width;
        callback = b.callback;
    }

    public static class Builder {
        private final Context context;
        private float alpha = 0.5f;
        private int width;
        private QPCaptchaListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        /** How much the screen behind the dialog is dimmed, 0 to 1. */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /** The dialog's width in px; 0 or less keeps the default. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Kept for the API: the dialog's texts are Chinese. */
        public Builder setLangPackModel(JSONObject langPack) {
            return this;
        }

        /** Kept for the API: the dialog shows at once, with nothing to load. */
        public Builder showLoadingView(boolean show) {
            return this;
        }

        /** Kept for the API: the dialog's texts are Chinese. */
        public Builder setLang(String lang) {
            return this;
        }

        public Builder setCallback(QPCaptchaListener callback) {
            this.callback = callback;
            return this;
        }

        public QPCaptchaConfig build() {
            return new QPCaptchaConfig(this);
        }
    }
}
