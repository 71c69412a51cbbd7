/*
 * Base class for IM server calls. A subclass gives the path, params, response type and files; get,
 * post or upload then builds an OkGo request to the UrlHelper IM base URL plus that path. The
 * request is tagged for cancellation and given a ResponseParser for the response type, and its
 * outcome goes to a ResponseCallback. Start and finish events pass through unchanged.
 */
package com.nortanex.httpclient.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Type;

import app.net.HttpResponse;
import app.net.RequestCallback;
import app.net.ResponseCallback;
import app.net.ResponseParser;
import app.net.UrlHelper;

/**
 * A request to the IM server: path, params and files, answered in a BaseResp whose data goes to
 * the callback when ok and whose msg goes to onFailure otherwise. Subclasses override either
 * getPath/getParams/getResponseType or path/params/bodyType.
 */
public abstract class BaseReq<T> {
    private Object cancelTag;

    public String path() {
        return null;
    }

    /**
     * Returns a new empty map on each call, so subclasses that append to super.getParams() never
     * share entries or carry them over between sends.
     */
    public TioMap<String, String> params() {
        return TioMap.getParamMap();
    }

    public Type bodyType() {
        return null;
    }

    public TioMap<String, File> files() {
        return new TioMap<>();
    }

    /**
     * The get* methods only delegate. Overriding a get* method bypasses its short-named
     * counterpart entirely.
     */
    public String getPath() {
        return path();
    }

    public TioMap<String, String> getParams() {
        return params();
    }

    public Type getResponseType() {
        return bodyType();
    }

    /**
     * The tag is read when send runs, so set it before calling get, post or upload. Returns this
     * for chaining.
     */
    public BaseReq<T> setCancelTag(Object cancelTag) {
        this.cancelTag = cancelTag;
        return this;
    }

    /** Cancels every request sent with this tag; their callbacks hear nothing more. */
    public static void cancel(Object cancelTag) {
        OkGo.getInstance().cancelTag(cancelTag);
    }

    public String url() {
        return UrlHelper.getImBaseUrl() + getPath();
    }

    public void get(ResponseCallback<T> callback) {
        send(OkGo.<BaseResp<T>>get(url()), callback);
    }

    public void post(ResponseCallback<T> callback) {
        send(OkGo.<BaseResp<T>>post(url()), callback);
    }

    public void upload(ResponseCallback<T> callback) {
        send(OkGo.<BaseResp<T>>post(url()).files(files()), callback);
    }

    /**
     * getParams and getResponseType are each called once per send, so each send sees the current
     * field values.
     */
    private void send(Request<BaseResp<T>, ?> request, final ResponseCallback<T> callback) {
        request.tag(cancelTag)
                .params(getParams())
                .converter(new ResponseParser<BaseResp<T>>(getResponseType()));
        request.execute(new RequestCallback<BaseResp<T>>() {
            @Override
            public void onStart(Request<BaseResp<T>, ? extends Request> r) {
                callback.onRequestStart(r);
            }

            @Override
            public void onSuccess(HttpResponse<BaseResp<T>> response) {
                BaseResp<T> resp = response.body();
                if (resp != null && resp.isOk()) {
                    callback.onSuccess(resp.getData());
                } else {
                    callback.onFailure(resp == null ? "" : resp.getMsg());
                }
            }

            @Override
            public void onError(HttpResponse<BaseResp<T>> response) {
                Throwable e = response.getException();
                // String.valueOf turns a null exception message into "null", while a missing
                // exception gives an empty string.
                callback.onFailure(e == null ? "" : String.valueOf(e.getMessage()));
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
