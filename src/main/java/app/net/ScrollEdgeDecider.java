package app.net;

import android.view.View;

/**
 * Tells whether a scrolling view stands at its start (top) or its end (bottom).
 */
public interface ScrollEdgeDecider {
    boolean isAtStart(View scrollView);

    boolean isAtEnd(View scrollView);
}
