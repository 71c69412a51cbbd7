package com.lanrafen.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.databinding.ObservableField;

/**
 * The agreement tick box; checked follows the box, so bindings can watch it.
 */
public class ProtocolView extends CheckBox {
    public final ObservableField<Boolean> checked = new ObservableField<>(false);

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> checked.set(isChecked));
    }
}
