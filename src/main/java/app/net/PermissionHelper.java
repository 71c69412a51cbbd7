/*
 * Checks, requests and interprets Android runtime permissions. ensurePermissions checks first, and
 * when the check fails it requests only the non-empty permissions that are still ungranted, using
 * request code 12. The host activity must then pass the outcome to onRequestPermissionsResult,
 * which calls onSuccess, onRationaleRequired or onDenied. Every check skips null or empty
 * permission names, and the storage permission names depend on the running API level.
 */
package app.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public interface PermissionCallback {
        void onSuccess();

        void onDenied();

        void onRationaleRequired();
    }

    /**
     * Requires every listed permission and requests the missing ones if any are absent.
     */
    public static boolean ensurePermissionsOrRequest(Activity context, String... permissions) {
        return ensurePermissions(context, true, permissions);
    }

    public static boolean ensurePermissions(
            Activity context,
            boolean requireAll,
            String... permissions) {
        boolean hasAll = checkPermissions(context, requireAll, permissions);
        if (hasAll) {
            return true;
        }

        List<String> needPermission = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && permission.length() != 0
                    && PermissionChecker.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                needPermission.add(permission);
            }
        }

        // Reached when nothing is left to request. For example, with requireAll false and {null,
        // ""}, no entry counts as granted and none can be requested, so it returns false without
        // asking.
        if (needPermission.isEmpty()) {
            return requireAll || hasAnyPermission(context, permissions);
        } else {
            // 申请权限
            requestPermissions(context, 12, needPermission.toArray(new String[0]));
            // False here means a request dialog was started, and the answer arrives later through
            // the activity's permission result callback.
            return false;
        }
    }

    public static void requestPermissions(Activity context, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(
            Activity activity,
            @NonNull String[] permissions,
            @NonNull int[] grantResults,
            PermissionCallback callback) {

        int length = grantResults.length;

        List<Integer> remainPermissions = new ArrayList<>();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Stores indices into permissions, not the names, for the rationale walk that
                    // follows.
                    remainPermissions.add(i);
                }
            }
        }
        // When no entry is denied, including when grantResults is empty, onSuccess runs.
        if (remainPermissions.isEmpty()) {
            callback.onSuccess();
        } else {
            showRationaleIfNeeded(activity, callback, permissions, remainPermissions, 0);
        }
    }

    /**
     * Walks the denied indices from index onward and stops at the first permission whose rationale
     * should be shown; if none qualifies, onDenied runs. For example, denied indices [0, 2] check
     * permissions[0] and then permissions[2]. remain must hold an entry at index.
     */
    public static void showRationaleIfNeeded(
            Activity activity,
            PermissionCallback callback,
            String[] permissions,
            List<Integer> remain,
            int index) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permissions[remain.get(index)])) {
            callback.onRationaleRequired();
        } else {
            if (index < remain.size() - 1) {
                showRationaleIfNeeded(activity, callback, permissions, remain, index + 1);
            } else {
                callback.onDenied();
            }
        }

    }

    public static boolean hasAnyPermission(Context context, String... permissions) {
        // Returns true at the first granted non-empty name. A null context, a null array or an
        // empty array returns false.
        if (context == null || permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {

            if (permission != null && permission.length() != 0
                    && ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        // Null or empty names count as satisfied, so an empty array or {""} returns true. A null
        // context or null array returns false.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (permission != null && permission.length() != 0
                    && ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, boolean requireAll, String... permissions) {

        // When no permissions are asked for, nothing is missing, so the result is true whatever
        // requireAll is.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (requireAll) {
            return hasAllPermissions(context, permissions);
        } else {
            return hasAnyPermission(context, permissions);
        }
    }

    /**
     * @param withVideo 是否含视频
     * @return 需要权限
     */
    public static String[] getStoragePermissions(boolean withVideo) {
        // From API 33, media reads are split into image and video permissions. Below that, one
        // external storage read permission covers both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (withVideo) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                };
            } else {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES
                };
            }
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
    }

    public static String[] getCameraPermissions() {
        return new String[]{android.Manifest.permission.CAMERA};
    }

    public static boolean hasStoragePermissions(Context context, boolean withVideo) {
        String[] permissions = getStoragePermissions(withVideo);
        if (permissions.length == 0) {
            return true;
        }
        // On API 33 and above with video, either image or video access is enough; otherwise every
        // returned permission must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions.length > 1) {
            return hasAnyPermission(context, permissions);
        }
        return hasAllPermissions(context, permissions);
    }
}
