/*
 * A RelativeLayout header that fills itself from a fixed layout when it is built. The two shorter
 * constructors forward to the three-argument one, so inflation runs exactly once per instance.
 */
package com.lanrafen.chat.feature.home.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.imdemo.app.R;

public class ChatListHeader extends RelativeLayout {

    public ChatListHeader(Context context) {
        this(context, null);
    }

    public ChatListHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tio_home_chat_header, this, true);
    }
}
