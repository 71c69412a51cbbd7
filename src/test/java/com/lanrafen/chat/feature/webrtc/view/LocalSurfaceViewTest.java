/*
 * Robolectric test that drags a 100 by 150 LocalSurfaceView inside a 480 by 800 frame with
 * synthetic touches, then checks that the drag is clamped and that release snaps the view to the
 * nearer side.
 */
package com.lanrafen.chat.feature.webrtc.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import app.net.ScreenUtil;

@RunWith(RobolectricTestRunner.class)
public class LocalSurfaceViewTest {

    /**
     * Sends one pointer event in view-local coordinates through the view's own dispatch, then
     * returns the event to the pool.
     */
    private static void touch(LocalSurfaceView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragIsClampedAndReleaseSnapsToTheNearerSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        LocalSurfaceView view = new LocalSurfaceView(activity, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 150);
        params.leftMargin = 40;
        content.addView(view, params);
        content.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        // This manual layout puts the view at x 40, its left margin, so the right limit is 480 -
        // 100 = 380.
        content.layout(0, 0, 480, 800);
        view.setY(300);

        // Dragged far up and right: held below the status bar and inside the right edge.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, -500);
        touch(view, MotionEvent.ACTION_MOVE, 1000, -1000);
        assertEquals(380f, view.getX(), 0.5f);
        assertEquals(ScreenUtil.getStatusBarHeight(), view.getY(), 0.5f);

        // Dragged back left of the middle and released: it snaps to the left side.
        touch(view, MotionEvent.ACTION_MOVE, 800, -1000);
        // 180 = 380 - 200: the x step from 1000 to 800 is applied to the clamped position, not
        // measured from the down point.
        assertEquals(180f, view.getX(), 0.5f);
        touch(view, MotionEvent.ACTION_UP, 800, -1000);
        // The view's centre, 180 + 50 = 230, is left of 240; running the main looper for 500 ms
        // lets the snap finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, view.getX(), 0.5f);
    }
}
