package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's holder of the map's surface view, which
 * app.net.MapViewHeightAnimator resizes: c(holder) gives that view.
 */
public class e {
    public final View view;

    public e(View view) {
        this.view = view;
    }

    public static View c(e holder) {
        return holder.view;
    }
}
