/*
 * Base RxJava error consumer for requests. accept sorts the failure into an HTTP error with its
 * status code, an I/O failure, or anything else with its own message, falling back to a fixed text
 * when there is none. It stores the text in mMsg for subclasses to show and logs the throwable.
 */
package com.fenretix.sdk.wepay.net.rxjava;

import android.app.Activity;

import com.fenretix.sdk.wepay.utlis.LogUtil;

import java.io.IOException;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

/** Error handler of a request: turns the failure into a readable text in mMsg. */
public class ExternalFlowable implements Consumer<Throwable> {
    protected final Activity activity;
    protected String mMsg = "";

    public ExternalFlowable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) {
        if (e instanceof HttpException) {
            // For example, an answer with status 500 gives this text with "(500)" appended.
            mMsg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            mMsg = "网络连接失败";
        } else {
            mMsg = e.getMessage() != null ? e.getMessage() : "未知异常";
        }
        LogUtil.i("request failed: " + e);
    }
}
