/*
 * One shared OkHttpClient whose cookie jar keeps cookies in memory per host; a newly saved list
 * replaces older cookies of the same name and keeps the rest, so old a and b plus a new b leaves
 * the new b and the old a.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (not served by any registry): the entry point that makes
 * GET and POST requests over okhttp3, keeps the session cookies in memory and cancels by tag.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                    List<Cookie> kept = new ArrayList<>(list);
                    List<Cookie> old = cookies.get(url.host());
                    if (old != null) {
                        for (Cookie cookie : old) {
                            boolean replaced = false;
                            for (Cookie c : list) replaced |= c.name().equals(cookie.name());
                            if (!replaced) kept.add(cookie);
                        }
                    }
                    cookies.put(url.host(), kept);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> list = cookies.get(url.host());
                    return list == null ? new ArrayList<>() : list;
                }
            })
            .build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every queued or running call made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
