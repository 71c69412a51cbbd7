/*
 * Shows a short toast using the app context, so no screen is needed.
 */
package app.net;

import android.widget.Toast;

public class ToastUtil2 {

    public static void show(String msg) {
        Toast.makeText(AppContextHolder.context, msg, Toast.LENGTH_SHORT).show();
    }
}
