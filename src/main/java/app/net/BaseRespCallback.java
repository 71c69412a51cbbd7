package app.net;

import com.lzy.okgo.request.base.Request;

/**
 * Hears a raw request: the whole parsed body on success; a failed call is logged here first.
 */
public abstract class BaseRespCallback<T> implements RequestCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public abstract void onSuccess(HttpResponse<T> response);

    @Override
    public void onError(HttpResponse<T> response) {
        LogHelper.e(String.valueOf(response.getException()));
    }

    @Override
    public void onFinish() {
    }
}
