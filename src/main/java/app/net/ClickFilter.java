package app.net;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a second tap on the same view within the interval; the first tap always passes.
 */
public class ClickFilter {
    public static final long INTERVAL_MS = 500;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static boolean isValidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.put(view, now);
        return last == null || now - last >= INTERVAL_MS;
    }

    public static boolean isAllowed(View view) {
        return isValidClick(view);
    }
}
