/*
 * Drives a layout height from a running ValueAnimator. On each animation frame the animated value
 * is written into the held LayoutParams, which are then applied to the object returned by
 * com.baidu.mapapi.map.e.c(mapView).
 */
package app.net;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * 动画监听器：在动画执行过程中实时调整视图高度
 */
public class MapViewHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final com.baidu.mapapi.map.e mapView;
    public final ViewGroup.LayoutParams layoutParams;

    public MapViewHeightAnimator(com.baidu.mapapi.map.e mapView, ViewGroup.LayoutParams layoutParams) {
        this.mapView = mapView;
        this.layoutParams = layoutParams;
    }

    /**
     * 动画更新的回调函数
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Casting Object to int needs a boxed Integer, so the animator must be built with int
        // values; a Float value would throw ClassCastException here.
        layoutParams.height = (int) animation.getAnimatedValue();
        com.baidu.mapapi.map.e.c(mapView).setLayoutParams(layoutParams);
    }
}
