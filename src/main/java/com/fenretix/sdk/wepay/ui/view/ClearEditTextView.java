package com.fenretix.sdk.wepay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** A text field of the SDK's forms. */
public class ClearEditTextView extends EditText {
    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
