package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.RequestCallback;
import app.net.ResponseConverter;
import app.net.ThreadedRequestAdapter;
import app.net.UrlUtils;
import okhttp3.Call;

/**
 * Stand-in for OkGo's request base (OkGo is not served): url, params, files, tag, converter and
 * cache settings; the call itself runs through app.net's ThreadedRequestAdapter.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    /**
     * Starts null here, unlike OkGo, where each new request takes the global cache mode, which is
     * NO_CACHE unless it is changed.
     */
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime = -1;
    protected int retryCount = 3;
    protected ResponseConverter<T> converter;
    protected final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> values) {
        if (values != null) params.urlParamsMap.putAll(values);
        return (R) this;
    }

    public R files(Map<String, File> files) {
        if (files != null) params.fileParamsMap.putAll(files);
        return (R) this;
    }

    public R headers(String name, String value) {
        headers.set(name, value);
        return (R) this;
    }

    public R converter(ResponseConverter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public String getBaseUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ResponseConverter<T> getConverter() {
        return converter;
    }

    /** A new okhttp call for one attempt. */
    public Call getRawCall() {
        okhttp3.Request.Builder builder = generateRequest(new okhttp3.Request.Builder()).headers(headers.build());
        return OkGo.getInstance().getOkHttpClient().newCall(builder.tag(tag).build());
    }

    protected abstract okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder);

    /** Runs the request; the callback hears back on the main thread. */
    public void execute(RequestCallback<T> callback) {
        // Takes the app's RequestCallback rather than OkGo's own Callback; the cache entry from
        // loadCache is read first and handed to startRequest.
        ThreadedRequestAdapter<T> adapter = new ThreadedRequestAdapter<>(this);
        adapter.startRequest(adapter.loadCache(), callback);
    }

    protected String urlWithParams() {
        return UrlUtils.createUrlFromParams(url, params.urlParamsMap);
    }

    public static class HttpParams {
        public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
        public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();
    }
}
