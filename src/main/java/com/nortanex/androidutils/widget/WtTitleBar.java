package com.nortanex.androidutils.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortanex.androidutils.R;

/**
 * A page's title bar: back button, centred title, and a text and an icon on the right (hidden
 * until used). Back finishes the page unless the page sets its own listener.
 */
public class WtTitleBar extends LinearLayout {
    private final ImageView ivBack;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public WtTitleBar(Context context) {
        this(context, null);
    }

    public WtTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.wt_title_back);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        ivBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
        addView(ivBack, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(tvTitle, new LayoutParams(0, size, 1));
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setVisibility(GONE);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        ivRight = new ImageView(context);
        ivRight.setVisibility(GONE);
        addView(ivRight, new LayoutParams(size, size));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public View getIvBack() {
        return ivBack;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvRight() {
        return ivRight;
    }
}
