package app.net;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.nortanex.httpclient.model.BaseResp;

/**
 * Hears a BaseReq: its start, the data of an ok answer or the message of a failed one, then
 * onFinish.
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailure(String msg) {
    }

    public void onFinish() {
    }

    public void onRequestStart(Request<BaseResp<T>, ? extends Request> request) {
    }

    public void onProgress(Progress progress) {
    }
}
