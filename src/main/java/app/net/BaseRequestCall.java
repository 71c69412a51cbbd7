/*
 * Wraps an OkGo request in an OkHttp call that runs either asynchronously through enqueue or
 * blocking through executeSync, and both paths retry on socket timeouts up to the request's retry
 * count. loadCache fills in a default cache key and mode, reads the stored entry and discards it
 * when it is expired or incomplete, while saveCache writes or removes the entry after a successful
 * conversion. prepareCall must run once before enqueue or executeSync, because both use the call
 * field it sets. A 404 or any status of 500 and above becomes an error response, and each
 * response's Date header updates the server time.
 */
package app.net;

import android.graphics.Bitmap;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class BaseRequestCall<T> implements RequestPolicy<T> {
    /**
     * Counts the timeout retries made by this object and is shared by both paths; a retry happens
     * only while it is below request.getRetryCount(), so a limit of 2 allows at most three
     * attempts.
     */
    public volatile int retryCount = 0;
    public Request<T, ? extends Request> request;

    public Call call;
    public RequestCallback<T> callback;     // 上层接口回调
    public boolean executed;   // 请求是否已经执行
    /**
     * Volatile because the retry code reads it on OkHttp callback threads, so a value set on
     * another thread is seen when a retry decides whether to cancel the new call.
     */
    public volatile boolean canceled;  // 请求是否已经取消
    public CacheEntity<T> cacheEntity; // 缓存节点

    public BaseRequestCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /** 生成 call */
    public synchronized Call prepareCall() throws Throwable {
        // A second call throws, so one instance runs at most one request; the flag is set under
        // the lock before the raw call is built.
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;

        call = request.getRawCall();
        // If canceled was already set, the new call is canceled at once so it never reaches the
        // network.
        if (canceled) call.cancel();
        return call;
    }

    /** 加载缓存 */
    @Override
    public CacheEntity<T> loadCache() {
        //检查缓存模式
        if (request.getCacheKey() == null) request.cacheKey(UrlUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        // Defaults: a missing key becomes the base URL combined with the URL parameters, and a
        // missing mode becomes NO_CACHE, so the lookup below and saveCache find both set.
        if (request.getCacheMode() == null) request.cacheMode(CacheMode.NO_CACHE);

        //获取缓存
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            cacheEntity = (CacheEntity<T>) CacheStore.getInstance().get(request.getCacheKey());
            // The entry, which may be null here, and the mode go to CacheHeaderParser before the
            // expiry check.
            CacheHeaderParser.applyCacheHeaders(request, cacheEntity, cacheMode);

            //缓存数据是否过期
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }

        //没有缓存 或者 已经过期 或者 没有数据,重置为空,不使用
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null || cacheEntity.getResponseHeaders() == null) {
            // An entry is used only if it is present, unexpired, and carries both data and
            // response headers; otherwise null is stored and returned.
            cacheEntity = null;
        }
        //缓存的状态处理完毕
        return cacheEntity;
    }

    /** 返回 true 时拦截本次响应，不再解析和回调 */
    public boolean interceptResponse(Call call, final Response response) {
        // The default keeps every response; a subclass that returns true takes over the response,
        // and no conversion, caching or callback follows.
        return false;
    }

    /** 异步执行请求，超时按重试次数重连 */
    public void enqueue() {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 超时且未超过重试次数时重连，否则回调错误
                if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                    // A fresh raw call replaces the field, and this same Callback instance is
                    // enqueued again, so the retry's result lands in these methods too.
                    retryCount++;
                    // 这里开始请求
                    BaseRequestCall.this.call = request.getRawCall();
                    if (canceled) {
                        BaseRequestCall.this.call.cancel();
                    } else {
                        BaseRequestCall.this.call.enqueue(this);
                    }
                } else if (!call.isCanceled()) {
                    // Failures of a canceled call are dropped without onError; any other failure,
                    // including a timeout after the last retry, reports an error with no response.
                    final HttpResponse<T> error = HttpResponse.error(false, call, null, e);
                    onError(error);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The server time is taken from the Date header of every response, error statuses
                // included, before the status check.
                BalanceStore.setServerTime(response.headers().getDate("Date"));
                int code = response.code();
                // Example: 404 or 503 go to onError with NET_ERROR, while 400 or 401 still reach
                // the converter.
                if (code == 404 || code >= 500) {
                    HttpResponse<T> error = HttpResponse.error(false, call, response, HttpException.NET_ERROR());
                    onError(error);
                } else {
                    // 子类可拦截本次响应
                    if (interceptResponse(call, response)) {
                        return;
                    }
                    try {
                        // 解析 response 生成 data，并缓存
                        final T data = request.getConverter().convertResponse(response);
                        // Caching runs before onSuccess inside the try, so a converter or cache
                        // failure becomes an error callback instead of a success.
                        cacheResponse(BaseRequestCall.this, response.headers(), data);
                        // 回调 onSuccess
                        final HttpResponse<T> success = HttpResponse.success(false, data, call, response);
                        onSuccess(success);
                    } catch (Throwable e) {
                        // handle convert error
                        HttpResponse<T> error = HttpResponse.error(false, call, response, e);
                        onError(error);
                    }
                }
            }
        });
    }

    /** 阻塞返回请求结果 */
    public HttpResponse<T> executeSync() {
        try {
            // Uses the call set by prepareCall; on a timeout the catch builds a new call and
            // recurses, each level adding one to retryCount.
            Response response = call.execute();
            BalanceStore.setServerTime(response.headers().getDate("Date"));
            int code = response.code();
            if (code == 404 || code >= 500) {
                return HttpResponse.error(false, call, response, HttpException.NET_ERROR());
            } else {
                final T data = request.getConverter().convertResponse(response);
                saveCache(response.headers(), data);
                return HttpResponse.success(false, data, call, response);
            }
        } catch (Throwable e) {
            // 请求超时重连
            if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                retryCount++;
                // 这里开始请求
                call = request.getRawCall();
                // A canceled request skips the retry and falls through to return an error holding
                // the timeout exception.
                if (canceled) {
                    call.cancel();
                } else {
                    return executeSync();
                }
            }
            return HttpResponse.error(false, call, null, e);
        }
    }

    /** 缓存请求返回的body */
    public static void cacheResponse(final BaseRequestCall call, final Headers responseHeaders, final Object responseObj) {
        // Static bridge that the anonymous Callback uses to reach saveCache on the outer instance.
        call.saveCache(responseHeaders, responseObj);
    }

    public void runOnMainThread(Runnable runnable) {
        NetClient.getInstance().getDelivery().post(runnable);
    }

    /** 保存缓存内容：不包括 bitmap 等 */
    public final void saveCache(okhttp3.Headers headers, T data) {
        if (request.getCacheMode() == CacheMode.NO_CACHE) return;
        // With NO_CACHE nothing is written or removed, and Bitmap data is never cached.
        if (data instanceof Bitmap) return;

        CacheEntity entity = CacheHeaderParser.createCacheEntity(headers, data, request.getCacheMode(), request.getCacheKey());
        // A null entry from the parser removes any value stored under the key, so no stale entry
        // stays; otherwise the new entry replaces it.
        if (entity == null) {
            CacheStore.getInstance().remove(request.getCacheKey());
        } else {
            CacheStore.getInstance().replace(request.getCacheKey(), entity);
        }
    }
}
