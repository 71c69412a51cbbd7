/*
 * SwipeRefreshLayout subclass with only the code and XML constructors; all refresh behaviour comes
 * from the base class.
 */
package com.lanrafen.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout of the lists.
 */
public class TioRefreshView extends SwipeRefreshLayout {
    public TioRefreshView(Context context) {
        super(context);
    }

    public TioRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
