/*
 * Centred text view that fills the width and wraps its height, padded above and below, with its
 * text set through setCenterText.
 */
package com.lanrafen.chat.widget.header;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A list footer that shows one count line in its centre.
 */
public class NumCountHeader extends AppCompatTextView {
    public NumCountHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16dp turned into pixels, e.g. 16 × 3.0 = 48px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCenterText(String text) {
        setText(text);
    }
}
