/*
 * Builds a grid of four rows by three columns from a list of key labels and reports each press to
 * a single KeyChangeListener. setPasswordField installs a listener that mirrors presses into the
 * field and buffers keys until there are six. It then hands the joined keys to a callback and
 * starts over.
 */
package com.fenretix.sdk.wepay.ui.view.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenretix.sdk.wepay.constant.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The pay password keypad: ten digits (shuffled when Constants.isRandomKeyboard) and delete. */
public class KeyboardView extends LinearLayout {
    public static final String DELETE = "删除";
    private KeyChangeListener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        List<String> digits = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"));
        if (Constants.isRandomKeyboard) Collections.shuffle(digits);
        // Inserting a blank at index 9 and DELETE at the end makes twelve entries. Without
        // shuffling, the last row is blank, 0, delete.
        digits.add(9, "");
        digits.add(DELETE);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = digits.get(row * 3 + col);
                Button button = new Button(context);
                button.setText(key);
                // The blank key is disabled, so it never reaches the listener.
                button.setEnabled(!key.isEmpty());
                button.setOnClickListener(v -> {
                    if (listener == null) return;
                    // Delete sends empty strings, which setPasswordField reads as a deletion.
                    if (DELETE.equals(key)) listener.onKeyChange(this, "", "");
                    else listener.onKeyChange(this, key, key);
                });
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    public void setOnKeyChangeListener(KeyChangeListener listener) {
        this.listener = listener;
    }

    /** Types into field (delete takes the last key back); six keys go to done joined by ';', and the field empties. */
    public void setPasswordField(PasswordEditText field, Consumer<String> done) {
        List<String> keys = new ArrayList<>();
        // Replaces any earlier listener; the keys buffer belongs to this listener alone.
        setOnKeyChangeListener((view, decKey, newKey) -> {
            Editable text = field.getText();
            if (newKey.isEmpty()) {
                // Delete on an empty entry does nothing, which keeps the field length and the
                // buffer in step.
                if (keys.isEmpty()) return;
                keys.remove(keys.size() - 1);
                text.delete(text.length() - 1, text.length());
                return;
            }
            keys.add(newKey);
            // The field shows only the first character of decKey.
            text.append(decKey.substring(0, 1));
            if (keys.size() < 6) return;
            // For example, keys 1 to 6 become "1;2;3;4;5;6". The buffer and field are cleared
            // before done runs, so done can start a new entry or hide the keypad.
            String pwd = TextUtils.join(";", keys);
            keys.clear();
            text.clear();
            done.accept(pwd);
        });
    }
}
