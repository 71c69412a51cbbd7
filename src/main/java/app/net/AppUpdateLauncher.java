/*
 * Builds and shows an update dialog for the package at the resolved "app/update.apk" URL, in a
 * forced or an optional form. Both methods fill an AppUpdate.Builder with the same layout and the
 * same title and message strings from the activity's resources, and differ only in the forceUpdate
 * flag. The built AppUpdate is then handed to an UpdateDialog, which is shown at once.
 */
package app.net;

import androidx.fragment.app.FragmentActivity;

import com.nortanex.appupdate.R;
import com.nortanex.appupdate.entity.AppUpdate;

public class AppUpdateLauncher {

    /**
     * 显示强制更新弹窗
     */
    public static void showForced(FragmentActivity activity) {
        AppUpdate.Builder ub = new AppUpdate.Builder(UrlHelper.resolveUrl("app/update.apk"))
                .updateResourceId(R.layout.tio_dialog_update)// 设置弹窗布局
                .forceUpdate(true)// 显示强制更新弹窗
                .updateTitle(activity.getString(R.string.test_update_title))
                .updateInfo(activity.getString(R.string.test_update_content));
        UpdateDialog tioUpdateDialog = new UpdateDialog(activity, ub.build());
        tioUpdateDialog.show();
    }

    /**
     * 显示可选更新弹窗
     */
    public static void showOptional(FragmentActivity activity) {
        // Same settings as showForced except forceUpdate(false), so the dialog is the optional
        // variant.
        AppUpdate.Builder ub =
                new AppUpdate.Builder(UrlHelper.resolveUrl("app/update.apk"))
                        .updateResourceId(R.layout.tio_dialog_update)// 设置弹窗布局
                        .forceUpdate(false)// 显示非强制更新弹窗
                        .updateTitle(activity.getString(R.string.test_update_title))
                        .updateInfo(activity.getString(R.string.test_update_content));

        UpdateDialog tioUpdateDialog = new UpdateDialog(activity, ub.build());
        tioUpdateDialog.show();
    }

}
