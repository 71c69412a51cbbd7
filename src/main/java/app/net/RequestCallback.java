package app.net;

import com.lzy.okgo.request.base.Request;

/**
 * Hears one request: onStart, then onSuccess or onError, then onFinish, all on the main thread.
 */
public interface RequestCallback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFinish();
}
