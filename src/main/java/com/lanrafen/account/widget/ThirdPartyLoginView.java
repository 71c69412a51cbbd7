package com.lanrafen.account.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the third-party sign-in row (the sign-in SDKs are not part of this build): it
 * shows no provider, and no sign-in result ever comes back to it. The row is a type, not a View
 * class, because View already has an onActivityResult of its own; layouts place its Layout.
 */
public interface ThirdPartyLoginView {

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    class Layout extends FrameLayout implements ThirdPartyLoginView {

        public Layout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
