/*
 * Base activity for the app's pages, adding helpers for the status bar's colour and icon shade and
 * for pushing a view down below the status bar.
 */
package com.nortanex.androidutils.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class TioActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Dark status-bar icons for a light status bar, light ones otherwise. */
    public void setStatusBarLightMode(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Moves the view down by the status bar's height. */
    public void addMarginTopEqualStatusBarHeight(View view) {
        // Looked up by name among the system's dimens; if it is not found the id is 0 and nothing
        // is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Added to the existing margin, e.g. 8px plus a 63px status bar gives 71px; calling this
        // twice adds the height twice.
        params.topMargin += id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
