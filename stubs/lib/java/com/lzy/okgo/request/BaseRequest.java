// Stand-in for OkGo 2.x (com.lzy.okgo.request.BaseRequest), not served by any registry: params,
// cache mode and execute, shared by GetRequest and PostRequest. The call goes out through OkGo's
// OkHttpClient with OkGo's common headers; an IOException is retried OkGo.getRetryCount() times;
// the callback runs on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return (R) this;
    }

    /** The request with method, url and body; common headers are added by execute. */
    protected abstract Request.Builder buildRequest();

    public void execute(final StringCallback callback) {
        Request.Builder builder = buildRequest();
        // A common Content-Type does not change a body's own type: OkHttp sets the header from
        // the body (a POST is sent as a form).
        for (Map.Entry<String, String> h : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final int retries = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            int tried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (tried++ < retries && !call.isCanceled()) {
                    call.clone().enqueue(this);
                    return;
                }
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    main.post(() -> callback.onSuccess(body, call, response));
                } else {
                    Exception e = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
