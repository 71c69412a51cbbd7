/*
 * Shows an app update's title and notes. On "update now" it hands the package download to the
 * system DownloadManager. A forced update hides "later", cannot be cancelled and stays open after
 * the download starts.
 */
package app.net;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortanex.appupdate.R;
import com.nortanex.appupdate.entity.AppUpdate;

/**
 * 更新弹窗：立即更新交给系统下载安装包（下载完成由 DownloadReceiver 安装）；强制更新时不能取消
 */
public class UpdateDialog extends Dialog {
    private final AppUpdate appUpdate;

    public UpdateDialog(FragmentActivity activity, AppUpdate appUpdate) {
        super(activity);
        this.appUpdate = appUpdate;
        // The layout comes from the update data and must contain the title, info and both button
        // ids used below.
        setContentView(appUpdate.updateResourceId);
        // A forced update ignores back and outside taps.
        setCancelable(!appUpdate.forceUpdate);
        ((TextView) findViewById(R.id.tv_update_title)).setText(appUpdate.updateTitle);
        ((TextView) findViewById(R.id.tv_update_info)).setText(appUpdate.updateInfo);
        View later = findViewById(R.id.btn_update_later);
        later.setVisibility(appUpdate.forceUpdate ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_update_now).setOnClickListener(v -> download());
    }

    private void download() {
        // The file is saved as update.apk in the app's external Downloads folder, and a
        // notification is kept when it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appUpdate.url))
                .setTitle(appUpdate.updateTitle)
                .setMimeType(ApkInstaller.APK_MIME)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "update.apk");
        ((DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // An optional update closes once the download is queued; a forced one stays on screen.
        if (!appUpdate.forceUpdate) dismiss();
    }
}
