/*
 * Runs an OkGo request through BaseRequestCall and delivers every callback on the main thread.
 * startRequest prepares the call and enqueues it from the main thread. The asynchronous result
 * reaches onSuccess or onError, which pass it to the stored callback and then call onFinish.
 * requestSync prepares and executes the call on the caller's thread.
 */
package app.net;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class ThreadedRequestAdapter<T> extends BaseRequestCall<T> {

    public ThreadedRequestAdapter(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void startRequest(final CacheEntity<T> cacheEntity, RequestCallback<T> callback) {
        // Stored before posting, because onSuccess and onError read this field later.
        this.callback = callback;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ThreadedRequestAdapter.this.callback.onStart(request);
                try {
                    prepareCall();
                } catch (final Throwable throwable) {
                    HttpResponse<T> error = HttpResponse.error(false, call, null, throwable);
                    ThreadedRequestAdapter.this.callback.onError(error);
                    return;
                }
                enqueue();
            }
        });
    }

    @Override
    public HttpResponse<T> requestSync(CacheEntity<T> cacheEntity) {
        try {
            prepareCall();
        } catch (final Throwable throwable) {
            return HttpResponse.error(false, call, null, throwable);
        }
        return executeSync();
    }

    @Override
    public void onSuccess(final HttpResponse<T> success) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(success);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(final HttpResponse<T> error) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
                callback.onFinish();
            }
        });
    }
}
