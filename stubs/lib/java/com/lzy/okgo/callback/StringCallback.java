// Stand-in for OkGo 2.x (com.lzy.okgo.callback.StringCallback), not served by any registry: the
// answer's body as a String. Both methods run on Android's main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** A 2xx answer; s is its body. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** An IOException (after the retries; response is null) or a non-2xx answer. */
    public void onError(Call call, Response response, Exception e) {
    }
}
