package app.net;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal loading dialog with a message; a new one replaces the one showing.
 */
public class LoadingHelper {
    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
