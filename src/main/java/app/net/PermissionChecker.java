/*
 * Checks the camera and microphone permissions together; both must be granted.
 */
package app.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A call needs the camera and the microphone.
 */
public class PermissionChecker {
    /**
     * Returns false as soon as the camera is denied, without checking the microphone.
     * Context.checkSelfPermission needs API 23.
     */
    public static boolean hasPermissions(Context context) {
        return context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
