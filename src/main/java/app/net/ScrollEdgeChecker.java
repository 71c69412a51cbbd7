package app.net;

import android.graphics.PointF;
import android.view.View;

/**
 * Scroll edge check that forwards to a delegate when one is set,
 * otherwise to the built-in check using the stored point.
 */
public class ScrollEdgeChecker implements ScrollEdgeDecider {
    public ScrollEdgeDecider delegate;
    /**
     * Read only by isAtEnd; isAtStart ignores it. A non-null delegate bypasses both this flag and
     * anchorPoint.
     */
    public boolean enabled = true;

    public PointF anchorPoint;

    @Override
    public boolean isAtStart(View scrollView) {
        if (delegate != null) {
            return delegate.isAtStart(scrollView);
        }
        return ScrollEdgeUtil.isAtStart(scrollView, anchorPoint);
    }

    @Override
    public boolean isAtEnd(View scrollView) {
        if (delegate != null) {
            return delegate.isAtEnd(scrollView);
        }
        return ScrollEdgeUtil.isAtEnd(scrollView, anchorPoint, this.enabled);
    }
}
