/*
 * Supplies executors: a factory for new background thread pools sized from the CPU count, and a
 * shared executor, held by INSTANCE, that runs tasks on the Android main thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    public final Executor mainThreadExecutor = new MainThreadExecutor();

    public static ExecutorService newBackgroundExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                ExecutorHolder.CORE_POOL_SIZE,
                ExecutorHolder.MAX_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue());
        // Core threads also die after one second idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainExecutor() {
        return ExecutorHolder.INSTANCE.mainThreadExecutor;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // post always queues the task, so it runs later even when execute is called on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
