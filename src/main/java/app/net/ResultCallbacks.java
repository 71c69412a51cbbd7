package app.net;

/**
 * Holder of the result callback type.
 */
public final class ResultCallbacks {
    private ResultCallbacks() {
    }

    public interface Callback<T> {
        void onResult(T result);
    }
}
