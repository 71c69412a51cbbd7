package app.net;

import android.graphics.PointF;
import android.view.View;

/**
 * The built-in edge checks of ScrollEdgeChecker, from the view's own vertical scroll state.
 */
public class ScrollEdgeUtil {

    /** At the start when the view cannot scroll up any further. */
    public static boolean isAtStart(View view, PointF touch) {
        return !view.canScrollVertically(-1);
    }

    /**
     * At the end when the view cannot scroll down any further; content too short to scroll counts
     * only when whenNotFull is set.
     */
    public static boolean isAtEnd(View view, PointF touch, boolean whenNotFull) {
        return !view.canScrollVertically(1) && (whenNotFull || view.canScrollVertically(-1));
    }
}
