/*
 * Contract of a request strategy: read its cached entry, run the request with a callback or
 * synchronously, and handle the success or error response.
 */
package app.net;

import com.lzy.okgo.cache.CacheEntity;

public interface RequestPolicy<T> {
    CacheEntity<T> loadCache();

    void startRequest(CacheEntity<T> cacheEntity, RequestCallback<T> callback);

    HttpResponse<T> requestSync(CacheEntity<T> cacheEntity);

    void onSuccess(HttpResponse<T> success);

    void onError(HttpResponse<T> error);
}
