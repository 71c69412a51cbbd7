package app.net;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One waiting dialog at a time: show replaces the one shown, dismiss closes it.
 */
public class ProgressUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        dialog = ProgressDialog.show(context, null, msg, true, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
