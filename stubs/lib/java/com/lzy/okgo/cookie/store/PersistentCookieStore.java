// Stand-in for OkGo 2.x (com.lzy.okgo.cookie.store.PersistentCookieStore), not served by any
// registry: an okhttp3 CookieJar that keeps unexpired cookies in memory for the process's life.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {
    /**
     * This list is the only store, so every process starts with no cookies; OkGo's
     * PersistentCookieStore also writes cookies to SharedPreferences, so they survive a restart.
     */
    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    cookies.remove(i);
                }
            }
            cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = cookies.size() - 1; i >= 0; i--) {
            Cookie c = cookies.get(i);
            if (c.expiresAt() < now) {
                cookies.remove(i);
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }
}
