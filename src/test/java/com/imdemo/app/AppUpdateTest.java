/*
 * Drives the update dialog and the download-then-install path against the stub test server, using
 * Robolectric's shadow DownloadManager and broadcast delivery. The optional-update test clicks
 * update and finds the queued request. It then sends download-complete broadcasts before and after
 * the file exists and is marked successful, and checks a notification-click broadcast and the
 * installUpdates switch. The forced test checks that the dialog cannot be dismissed and stays open
 * while its download is queued.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortanex.appupdate.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import app.net.ApkInstaller;
import app.net.AppConfig;
import app.net.AppUpdateLauncher;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * installUpdates is static and the first test turns it off, so it is restored after every test
     * to keep later tests from inheriting false.
     */
    @After
    public void enabled() {
        AppConfig.installUpdates = true;
    }

    private ShadowDownloadManager downloads() {
        return Shadows.shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Receivers run on the main looper, so it is idled after sending; without that the assertions
     * would run before the app reacts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent complete(long id) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    }

    @Test
    public void updateDownloadsFromTheSettingAndTheFinishedDownloadIsInstalled() throws Exception {
        String base = TestServer.get().baseUrl();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpdateLauncher.showOptional(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.tv_update_title)).getText().toString());
        dialog.findViewById(R.id.btn_update_now).performClick();
        assertFalse(dialog.isShowing());

        assertEquals(1, downloads().getRequestCount());
        // Download ids are assigned by the shadow, so the loop scans upward from zero to the one
        // request counted above.
        long id = 0;
        while (downloads().getRequest(id) == null) id++;
        DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(Uri.parse(base + "/app/update.apk"), Shadows.shadowOf(request).getUri());

        // Not finished yet: nothing to install.
        broadcast(complete(id));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // The shadow never writes the file, so the test creates it at the request's destination
        // and marks the request successful before broadcasting again.
        File apk = new File(Shadows.shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        broadcast(complete(id));
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(ApkInstaller.APK_MIME, install.getType());
        // The install intent carries a content URI rather than a file path, together with the APK
        // MIME type.
        assertEquals("content", install.getData().getScheme());

        broadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, Shadows.shadowOf(app).getNextStartedActivity().getAction());

        // With installUpdates off, the same completion broadcast starts nothing.
        AppConfig.installUpdates = false;
        broadcast(complete(id));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        // TestServer.get() is called for its effect alone; its result is not used in this test.
        TestServer.get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUpdateLauncher.showForced(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_later).getVisibility());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.btn_update_now).performClick();
        // Unlike the optional flow, update-now leaves the dialog showing while one download is
        // queued.
        assertTrue(dialog.isShowing());
        assertEquals(1, downloads().getRequestCount());
    }
}
