/*
 * A result is built only through success or error. success fills the body and leaves the exception
 * null; error does the reverse. Both keep the cache flag and the raw call and response.
 */
package app.net;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The outcome of one request: the parsed body, or the exception that ended it.
 */
public class HttpResponse<T> {
    private T body;
    private Throwable exception;
    private boolean fromCache;
    private Call rawCall;
    private Response rawResponse;

    public static <T> HttpResponse<T> success(boolean fromCache, T body, Call call, Response response) {
        HttpResponse<T> r = new HttpResponse<>();
        r.fromCache = fromCache;
        r.body = body;
        r.rawCall = call;
        r.rawResponse = response;
        return r;
    }

    /**
     * No body is set here, so body() on an error result returns null.
     */
    public static <T> HttpResponse<T> error(boolean fromCache, Call call, Response response, Throwable exception) {
        HttpResponse<T> r = new HttpResponse<>();
        r.fromCache = fromCache;
        r.rawCall = call;
        r.rawResponse = response;
        r.exception = exception;
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
