/*
 * Handles DownloadManager broadcasts. When update installing is enabled, a finished download is
 * looked up by id through ApkInstaller and installed if a file comes back. A click on the download
 * notification opens the system downloads list.
 */
package com.nortanex.appupdate.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.net.ApkInstaller;
import app.net.AppConfig;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppConfig.installUpdates) return;
        if (context == null || intent == null) return;
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) { // 接收下载完成后的intent
            // 下载的id
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // 获取到下载好的文件
            ApkInstaller apkInstaller = ApkInstaller.getInstance();
            // A missing id extra yields -1, and installing happens only when this lookup returns a
            // file.
            File downloadedFile = apkInstaller.getDownloadedFile(context, downloadId);
            if (downloadedFile != null) {
                // 安装
                apkInstaller.install(context, downloadedFile);
            }

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            // 通知栏被点击
            Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // The new-task flag is required because a receiver's context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
