/*
 * Turns a raw OkHttp response into a value of type T; it may throw any error.
 */
package app.net;

import okhttp3.Response;

public interface ResponseConverter<T> {
    T convertResponse(Response response) throws Throwable;
}
