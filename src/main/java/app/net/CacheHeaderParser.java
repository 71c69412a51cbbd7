package app.net;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import okhttp3.Headers;

public class CacheHeaderParser {

    /** In DEFAULT mode a cached entry lets the server answer 304 through its validators. */
    public static void applyCacheHeaders(Request request, CacheEntity entity, CacheMode mode) {
        if (entity == null || mode != CacheMode.DEFAULT) return;
        Headers headers = entity.getResponseHeaders();
        if (headers == null) return;
        String eTag = headers.get("ETag");
        if (eTag != null) request.headers("If-None-Match", eTag);
        String lastModified = headers.get("Last-Modified");
        if (lastModified != null) request.headers("If-Modified-Since", lastModified);
    }

    /** An entry stored now; null when the server forbids storing. */
    public static <T> CacheEntity<T> createCacheEntity(Headers headers, T data, CacheMode mode, String key) {
        String cacheControl = headers.get("Cache-Control");
        if (mode == CacheMode.DEFAULT && cacheControl != null && cacheControl.contains("no-store")) return null;
        return new CacheEntity<>(key, data, headers, System.currentTimeMillis());
    }
}
