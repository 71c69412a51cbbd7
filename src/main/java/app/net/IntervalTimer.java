package app.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread: the first tick after the delay, then (when repeating) one a period.
 * The counter starts at 0 and grows by one a tick; start again restarts it.
 */
public class IntervalTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public void start(final Tick tick, final boolean repeat, long delayMs, final long periodMs) {
        stop();
        task = new Runnable() {
            int counter = 0;

            @Override
            public void run() {
                if (repeat) handler.postDelayed(this, periodMs);
                tick.onTick(counter++, IntervalTimer.this);
            }
        };
        handler.postDelayed(task, delayMs);
    }

    public void stop() {
        if (task != null) handler.removeCallbacks(task);
        task = null;
    }

    public interface Tick {
        void onTick(int counter, IntervalTimer timer);
    }
}
