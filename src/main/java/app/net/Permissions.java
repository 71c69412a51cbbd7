/*
 * Each setter stores its value and returns this, so calls chain; start only checks what is already
 * granted and never asks the user. appSettings wraps a context whose execute opens the app's
 * details screen.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions in a chain: with(activity).permissions(..).onGranted(..).onDenied(..).start() runs
 * onGranted when every permission is held, else onDenied with the missing ones.
 */
public class Permissions {
    private final Activity activity;
    /**
     * Defaults to an empty array, so start with no names set runs onGranted with an empty list.
     */
    private String[] permissions = new String[0];
    private PermissionAction granted;
    private PermissionAction denied;

    private Permissions(Activity activity) {
        this.activity = activity;
    }

    public static Permissions with(Activity activity) {
        return new Permissions(activity);
    }

    public Permissions permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permissions onGranted(PermissionAction action) {
        granted = action;
        return this;
    }

    public Permissions onDenied(PermissionAction action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        // Each name is checked on its own through hasAllPermissions, so a null or empty name
        // counts as held and is never reported missing. A null array throws here.
        for (String permission : permissions) {
            if (!PermissionHelper.hasAllPermissions(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            // Either action may be null; then that outcome is skipped without notice.
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    /**
     * Throws on a null list. An empty list passes, because hasAllPermissions accepts an empty
     * array.
     */
    public static boolean hasPermissions(Context context, List<String> permissions) {
        return PermissionHelper.hasAllPermissions(context, permissions.toArray(new String[0]));
    }

    /** Opens the app's page in the system settings. */
    public static Settings appSettings(Context context) {
        return new Settings(context);
    }

    public static class Settings {
        private final Context context;

        Settings(Context context) {
            this.context = context;
        }

        public void execute() {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as the application.
            context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
