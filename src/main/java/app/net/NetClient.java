/*
 * A lazily created singleton holding one Handler bound to the main looper, so runnables posted to
 * it run on the UI thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers request results on the main thread.
 */
public class NetClient {
    private static NetClient instance;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so threads racing on first use still share one instance.
     */
    public static synchronized NetClient getInstance() {
        if (instance == null) instance = new NetClient();
        return instance;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
