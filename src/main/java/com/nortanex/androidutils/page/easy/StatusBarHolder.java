package com.nortanex.androidutils.page.easy;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a placeholder view to the status bar's height. */
class StatusBarHolder {

    static void fit(View holder) {
        if (holder == null) return;
        int id = holder.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        params.height = id > 0 ? holder.getResources().getDimensionPixelSize(id) : 0;
        holder.setLayoutParams(params);
    }
}
