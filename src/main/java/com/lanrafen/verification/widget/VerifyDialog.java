/*
 * A dialog whose three views are built in the constructor, so the first challenge is already set
 * before the dialog is shown; onCreate only stacks them vertically with 16dp padding. Each press
 * of the confirm button compares the trimmed input with the challenge on screen.
 */
package com.lanrafen.verification.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * 图形验证: shows a random four-digit challenge; typing it back passes, and the listener gets the
 * typed code. A wrong answer clears the input and shows a new challenge.
 */
public class VerifyDialog extends Dialog {
    private final SecureRandom random = new SecureRandom();
    public final TextView challenge;
    public final EditText input;
    public final Button confirm;
    private OnVerifiedListener listener;

    public VerifyDialog(Context context) {
        super(context);
        challenge = new TextView(context);
        challenge.setTextSize(28);
        challenge.setLetterSpacing(0.5f);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入上方数字");
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> check());
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("安全验证");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(challenge);
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setOnVerifiedListener(OnVerifiedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        // nextInt(10000) gives 0 to 9999, and %04d pads to four digits, e.g. 42 becomes 0042;
        // Locale.ROOT keeps ASCII digits, so the text can match what is typed.
        challenge.setText(String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        input.setText("");
    }

    private void check() {
        // Trimmed, so spaces around the digits do not fail the check.
        String code = input.getText().toString().trim();
        if (!code.equals(challenge.getText().toString())) {
            refresh();
            return;
        }
        // The dialog is dismissed first; the listener then gets the code as typed.
        dismiss();
        if (listener != null) {
            listener.onVerified(code);
        }
    }

    public interface OnVerifiedListener {
        void onVerified(String code);
    }
}
