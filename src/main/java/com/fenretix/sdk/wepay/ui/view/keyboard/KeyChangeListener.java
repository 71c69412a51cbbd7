package com.fenretix.sdk.wepay.ui.view.keyboard;

import android.view.View;

public interface KeyChangeListener {
    /** decKey is what the field shows, newKey what is sent; an empty newKey deletes. */
    void onKeyChange(View view, String decKey, String newKey);
}
