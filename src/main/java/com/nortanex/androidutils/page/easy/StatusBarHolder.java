package com.nortanex.androidutils.page.easy;

import android.view.View;
import android.view.ViewGroup;

import app.net.ScreenUtil;

/** Sizes a placeholder view to the status bar's height. */
class StatusBarHolder {

    static void fit(View holder) {
        if (holder == null) return;
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight();
        holder.setLayoutParams(params);
    }
}
