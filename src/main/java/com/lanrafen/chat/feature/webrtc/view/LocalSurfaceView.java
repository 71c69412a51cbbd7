/*
 * Renders the local video and lets the user drag it inside the window's content area. Each gesture
 * caches the view size, content size and status bar height on press. Moves read that cache to
 * clamp the position, and release reads it to slide the view to the nearer side. The view also
 * shrinks slightly while held.
 */
package com.lanrafen.chat.feature.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.blankj.utilcode.util.TouchUtils;

import org.webrtc.SurfaceViewRenderer;

import app.net.ScreenUtil;

public class LocalSurfaceView extends SurfaceViewRenderer {
    public LocalSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wiring the drag in the constructor makes each instance inflated from a layout draggable.
        setupTouchDrag(context);
    }

    public final void setupTouchDrag(Context context) {
        TouchUtils.setOnTouchListener(this, new TouchUtils.OnTouchUtilsListener() {
            // Filled in onDown and read by onMove and animateSnapToEdge, so each gesture works on
            // the sizes taken at its own press.
            public int parentWidth;
            public int parentHeight;
            public int viewWidth;
            public int viewHeight;
            public int minY;

            @Override
            public boolean onDown(View view, int x, int y, MotionEvent event) {
                // 1. 缓存初始尺寸
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();

                // 2. 缓存父容器尺寸
                View content = view.getRootView().findViewById(android.R.id.content);
                parentWidth = content.getWidth();
                parentHeight = content.getHeight();

                // 3. 初始化最小Y坐标（状态栏高度）
                minY = ScreenUtil.getStatusBarHeight();

                // 4. 按下视觉反馈
                animateScale(view, true);
                return true;
            }

            @Override
            public boolean onMove(View view, int direction, int x, int y, int dx, int dy, int totalX, int totalY, MotionEvent event) {
                // 1. 计算新位置
                float newX = view.getX() + dx;
                float newY = view.getY() + dy;

                // 2. 边界检测
                newX = Math.min(Math.max(0, newX), parentWidth - viewWidth);
                // The lower bound minY keeps the top edge below the status bar.
                newY = Math.min(Math.max(minY, newY), parentHeight - viewHeight);

                // 3. 直接更新坐标
                view.setX(newX);
                view.setY(newY);
                return true;
            }

            @Override
            public boolean onStop(View view, int direction, int x, int y, int totalX, int totalY, int vx, int vy, MotionEvent event) {
                // 1. 吸附边缘动画
                animateSnapToEdge(view);

                // 2. 松开视觉反馈
                animateScale(view, false);
                return true;
            }

            // 按下/松开的缩放动画
            public final void animateScale(View view, boolean isPressed) {
                // The view shrinks to 90% while pressed and returns to full size on release, each
                // over 100 ms.
                float targetScale = isPressed ? 0.9f : 1.0f;
                view.animate()
                        .scaleX(targetScale)
                        .scaleY(targetScale)
                        .setDuration(100)
                        .start();
            }

            // 仅左/右侧吸附
            public final void animateSnapToEdge(View view) {
                ViewPropertyAnimator animator = view.animate()
                        .setInterpolator(new DecelerateInterpolator());

                // Example: x 600 and width 300 give center 750. That is past the content center of
                // 540 in a 1080-wide area, so the view slides to x 780. An exact tie goes left.
                float viewCenterX = view.getX() + viewWidth / 2f;
                float parentCenterX = parentWidth / 2f;

                // 仅吸附左右两侧
                if (viewCenterX > parentCenterX) {
                    // 吸到右侧
                    animator.x(parentWidth - viewWidth);
                } else {
                    // 吸到左侧
                    animator.x(0);
                }

                // 仅执行X轴动画，Y轴保持当前高度
                animator.setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        });
    }
}
