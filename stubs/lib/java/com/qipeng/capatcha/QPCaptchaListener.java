// Stand-in for the QPCaptcha SDK (com.qipeng.capatcha), not served by any registry: the result
// callbacks of a verification. onSuccess gets {"token":...,"authenticate":...} as JSON.
package com.qipeng.capatcha;

public interface QPCaptchaListener {
    void onLoaded();

    void onSuccess(String result);

    void onFail(String message);

    void onError(String message);

    void onCancel();
}
