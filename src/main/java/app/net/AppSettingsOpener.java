/*
 * Opens the system app-details settings screen for one package, started for a result so the
 * activity later receives request code 14.
 */
package app.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsOpener {

    public static void openAppSettings(Activity activity, String applicationId) {
        // The "package:" scheme URI picks which app the details screen shows.
        Uri uri = Uri.parse("package:" + applicationId);
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), 14);
    }

}
