/*
 * Extends ScrollView to pass every scroll change to one listener. While the content sits at its
 * top, it also reports how far a downward drag has gone below the point where the drag began;
 * downY holds that start point for one gesture.
 */
package com.lanrafen.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling, and how far (px) the user pulls down past the top, as the
 * head's zoom.
 */
public class HeadZoomScrollView extends ScrollView {
    private OnScrollListener listener;
    private float downY = -1;

    public interface OnScrollListener {
        void onScroll(float scaleRatio);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose ACTION_DOWN this view never received still gets a start point, from the
        // first event seen while downY is -1.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || downY < 0) downY = ev.getY();
        // Example: a touch goes down at y=200 while at the top and moves to y=260, giving
        // onScroll(60); moving upward, or after scrolling, reports nothing.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0 && ev.getY() > downY && listener != null) {
            listener.onScroll(ev.getY() - downY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) downY = -1;
        return super.onTouchEvent(ev);
    }
}
