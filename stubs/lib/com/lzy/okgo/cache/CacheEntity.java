package com.lzy.okgo.cache;

import okhttp3.Headers;

/** Stand-in for OkGo's cache entry (OkGo is not served): data, headers and when it was stored. */
public class CacheEntity<T> {
    private final String key;
    private final T data;
    private final Headers responseHeaders;
    private final long localExpire;
    private boolean expire;

    public CacheEntity(String key, T data, Headers responseHeaders, long localExpire) {
        this.key = key;
        this.data = data;
        this.responseHeaders = responseHeaders;
        this.localExpire = localExpire;
    }

    /** DEFAULT follows the server's headers; the other modes expire cacheTime ms after storing. */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long baseTime) {
        if (cacheMode == CacheMode.DEFAULT) return localExpire < baseTime;
        if (cacheTime == -1) return false;
        return localExpire + cacheTime < baseTime;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
