// Stand-in for OkGo 2.x (com.lzy.okgo.cache.CacheMode), not served by any registry. The app only
// uses REQUEST_FAILED_READ_CACHE, whose cached answer OkGo hands to onCacheSuccess, which the app
// never overrides; so no cache is kept and a failure always reaches onError.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
