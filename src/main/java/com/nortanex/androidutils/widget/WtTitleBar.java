/*
 * Builds the bar in code as a FrameLayout with three children placed by gravity: the back glyph at
 * the start, the title centred over the whole bar, and a row at the end holding the right-hand
 * text and icon. Pages reach these views through the getters to set text, images, visibility or
 * click listeners.
 */
package com.nortanex.androidutils.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.DensityUtils;

/**
 * A page's top bar: a back arrow that closes the page, the title in the middle, and on the right
 * a text and an icon, both hidden until the page shows one.
 */
public class WtTitleBar extends FrameLayout {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public WtTitleBar(Context context) {
        this(context, null);
    }

    public WtTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels, e.g. 12dp is 36px at density 3; the bar is
        // at least 48dp tall.
        int pad = DensityUtils.dpToPx(context, 12f);
        setMinimumHeight(DensityUtils.dpToPx(context, 48f));

        tvBack = new TextView(context);
        tvBack.setText("‹");
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        tvBack.setTextColor(Color.BLACK);
        tvBack.setPadding(pad, 0, pad, 0);
        tvBack.setGravity(Gravity.CENTER);
        tvBack.setOnClickListener(v -> {
            // Only an Activity context reacts; with any other context, such as a wrapping one, the
            // press does nothing.
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.BLACK);
        // Centred in the whole bar, not in the space between the back glyph and the right row, so
        // a long title can run under them.
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(pad, 0, pad, 0);
        tvRight = new TextView(context);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setTextColor(Color.BLACK);
        // GONE rather than INVISIBLE, so a hidden item takes no width in the row.
        tvRight.setVisibility(View.GONE);
        right.addView(tvRight);
        ivRight = new ImageView(context);
        ivRight.setVisibility(View.GONE);
        int icon = DensityUtils.dpToPx(context, 24f);
        right.addView(ivRight, new LinearLayout.LayoutParams(icon, icon));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The back control is the text glyph, returned as a View so pages can set their own click
     * handling on it.
     */
    public View getIvBack() {
        return tvBack;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
