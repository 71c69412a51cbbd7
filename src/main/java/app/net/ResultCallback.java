/*
 * Single-method callback that receives a RequestData as its result.
 */
package app.net;

public interface ResultCallback {
    void onResult(RequestData request);
}
