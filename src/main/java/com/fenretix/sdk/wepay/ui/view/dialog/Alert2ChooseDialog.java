/*
 * Builds and shows a new AlertDialog on each showMessage call. A negative or positive button is
 * added only when its label is non-empty, and a click passes the message text to the matching
 * listener. The listeners are read at click time, so a listener set after showMessage but before
 * the press still fires.
 */
package com.fenretix.sdk.wepay.ui.view.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/** A message with up to two buttons; an empty label leaves its button out. */
public class Alert2ChooseDialog {
    private OnCancelClickListener cancelListener;
    private OnConfirmClickListener confirmListener;

    public interface OnCancelClickListener {
        void cancel(String showContentMsg);
    }

    public interface OnConfirmClickListener {
        void confirm(String showContentMsg);
    }

    public void showMessage(Activity activity, String msg, String cancelText, String confirmText) {
        // A network result that arrives after the screen has started closing shows nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // Back and outside taps can't dismiss the dialog, so only its buttons close it, and two
        // empty labels leave no button at all.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false);
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (cancelListener != null) cancelListener.cancel(msg);
            });
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.setPositiveButton(confirmText, (d, w) -> {
                if (confirmListener != null) confirmListener.confirm(msg);
            });
        }
        builder.show();
    }

    public void setOnCancleClickListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmListener = listener;
    }
}
