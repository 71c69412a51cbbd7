/*
 * Holds a confirm dialog's message, button labels, alignment, destructive flag and click listener,
 * and binds them onto three TextViews through the ViewBinder overrides. Instances come only from
 * Builder, which defaults the labels to 确定 and 取消 and the gravity to centre. Every field is final,
 * so a built DialogButton never changes. Clicks pass the clicked view and this button to
 * ButtonListener and do nothing when no listener was set; none of the bind methods dismisses
 * anything itself.
 */
package app.net;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nortanex.androidutils.R;

public class DialogButton extends ViewBinder {
    public final CharSequence text;
    public final String positiveText;
    public final String negativeText;
    public final int gravity;
    public final boolean destructive;
    public final ButtonListener listener;

    private DialogButton(
            CharSequence text,
            String positiveText,
            String negativeText,
            ButtonListener listener,
            int gravity,
            boolean destructive
    ) {
        this.text = text;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
        this.gravity = gravity;
        this.destructive = destructive;
    }

    @Override
    public void bindNegative(final TextView textView) {
        textView.setText(negativeText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNegativeClick(textView, DialogButton.this);
                }
            }
        });
    }

    @Override
    public void bindPositive(final TextView textView) {
        // Destructive buttons get red text and a red background; non-destructive ones keep
        // whatever colour and background the view already had, since nothing is reset here.
        if (destructive) {
            textView.setTextColor(Color.parseColor("#FFFF4D4D"));
            textView.setBackgroundResource(R.drawable.tio_dialog_positive_btn_bg_red);
        }
        textView.setText(positiveText);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPositiveClick(textView, DialogButton.this);
                }
            }
        });
    }

    @Override
    public void bindMessage(final TextView textView) {
        // The builder has no setter for gravity, so the message is centred unless its public field
        // is assigned directly.
        textView.setGravity(gravity);
        textView.setText(text);
    }

    public static class Builder {
        public final CharSequence text;
        public ButtonListener listener;
        public String positiveText = "确定";
        public String negativeText = "取消";
        public boolean destructive = false; // 高危操作，防误触
        public int gravity = Gravity.CENTER;   //对齐方式

        public Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * A one-way switch: no builder method turns destructive off again.
         */
        public Builder setDestructive() {
            this.destructive = true;
            return this;
        }

        /**
         * Copies the builder's current values, so changing the builder afterwards does not affect
         * buttons already built.
         */
        public DialogButton build() {
            return new DialogButton(text, positiveText, negativeText, listener, gravity, destructive);
        }
    }

    public interface ButtonListener {
        void onPositiveClick(View view, DialogButton button);

        void onNegativeClick(View view, DialogButton button);
    }
}
