/*
 * Holds three process-wide objects created when the class loads: a background executor, a Handler
 * on the main looper and one EventDispatcher, so every caller posts to the same ones.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * The background pool, the main-thread handler and the app's event dispatcher.
 */
public class AppThreads {
    private static final ExecutorService BACKGROUND = ExecutorHolder.newBackgroundExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final EventDispatcher EVENTS = new EventDispatcher();

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static EventDispatcher getEventDispatcher() {
        return EVENTS;
    }
}
