// Stand-in for OkGo 2.x (com.lzy.okgo), not served by any registry: the members MyApplication and
// OkGoUtil call. Requests go out for real through one okhttp3 OkHttpClient built from the settings.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final HttpHeaders commonHeaders = new HttpHeaders();
    private CookieJar cookieJar = CookieJar.NO_COOKIES;
    private long connectTimeout = 10000, readTimeout = 10000, writeTimeout = 10000;
    private int retryCount;
    private Logger logger;
    private Level logLevel;
    private boolean logException;
    private OkHttpClient client;

    /** Nothing to keep: the client is built from the settings on first use. */
    public static void init(Application app) {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    /** Logs each request and its answer (or failure, when isPrintException) to java.util.logging. */
    public OkGo debug(String tag, Level level, boolean isPrintException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        logException = isPrintException;
        client = null;
        return this;
    }

    public OkGo setCookieStore(CookieJar cookieStore) {
        cookieJar = cookieStore;
        client = null;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        connectTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        readTimeout = millis;
        client = null;
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        writeTimeout = millis;
        client = null;
        return this;
    }

    /** Kept for the API; nothing is cached (see CacheMode). */
    public OkGo setCacheTime(long millis) {
        return this;
    }

    /** How many times a request that failed with an IOException is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar);
            if (logger != null) {
                final Logger log = logger;
                final Level level = logLevel;
                final boolean logEx = logException;
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    log.log(level, "--> " + request.method() + " " + request.url());
                    try {
                        Response response = chain.proceed(request);
                        log.log(level, "<-- " + response.code() + " " + request.url());
                        return response;
                    } catch (java.io.IOException e) {
                        if (logEx) log.log(level, "<-- failed " + request.url(), e);
                        throw e;
                    }
                });
            }
            client = builder.build();
        }
        return client;
    }
}
