package app.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: execute runs a task at once when already there and posts it
 * otherwise; post always queues it.
 */
public class MainThreadHandler implements RunnableExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
