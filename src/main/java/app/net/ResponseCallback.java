package app.net;

/**
 * Hears a BaseReq: the data of an ok answer, or the message of a failed one, then onFinish.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
    }

    public void onFinish() {
    }
}
