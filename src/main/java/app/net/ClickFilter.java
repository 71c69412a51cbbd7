package app.net;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops a second tap on the same view within 500 ms; the first tap always passes.
 */
public class ClickFilter {
    private static final long INTERVAL = 500;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static boolean isValidClick(View view) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.put(view, now);
        return last == null || now - last >= INTERVAL;
    }

    public static boolean isAllowed(View view) {
        return isValidClick(view);
    }
}
