package com.fenretix.sdk.wepay.ui.textwatcher;

import android.text.InputFilter;
import android.widget.EditText;

/** The expiry field (MM/YY): its screen formats the text; this keeps it to five characters. */
public class DateTextWatcher {
    public void setEditText(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
    }
}
