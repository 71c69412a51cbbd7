package app.net;

import com.nortanex.httpclient.model.BaseReq;

/**
 * Model base: requests are sent with the model as cancel tag, so a cancelable model drops the
 * ones still running when it is released.
 */
public class BaseApiPresenter {
    private final boolean cancelable;

    public BaseApiPresenter() {
        this(true);
    }

    public BaseApiPresenter(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void release() {
        if (cancelable) BaseReq.cancel(this);
    }

    public static class Callback<T> {
        public void onSuccess(T t) {
        }

        public void onFailure(String msg) {
        }
    }
}
