/*
 * Shows a non-cancelable agreement dialog until the user accepts and stores the choice in
 * ProtectGuidePrefs. Accepting closes the dialog and then runs the callback, while declining
 * closes the host activity. The two text links open agreement pages under the IM base URL in the
 * in-app browser.
 */
package app.net;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.imdemo.app.R;
import com.nortanex.androidutils.feature.TioBrowserActivity;

public class ProtectGuideDialog extends BaseDialog {
    @NonNull
    public Activity activity;
    @NonNull
    public Callback callback;
    /**
     * Read once when the dialog is built; the button handlers update ProtectGuidePrefs but not
     * this field.
     */
    public boolean protectEnabled = ProtectGuidePrefs.isAgreed();


    public ProtectGuideDialog(
            @NonNull Activity activity,
            @NonNull Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tio_dialog_protect_guide;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        findView(R.id.tv_userProtocol).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The base URL is read at click time, so a change to it takes effect
                        // without recreating the dialog.
                        String url = UrlHelper.getImBaseUrl() + "/appinsert/useragreement.html";
                        TioBrowserActivity.start(activity, url);
                    }
                });

        findView(R.id.tv_privatePolicy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = UrlHelper.getImBaseUrl() + "/appinsert/privacy.html";
                        TioBrowserActivity.start(activity, url);
                    }
                });

        findView(R.id.tv_negativeBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProtectGuidePrefs.setAgreed(false);
                        // Declining stores false, so the next showOrFinish on a new dialog shows
                        // it again.
                        activity.finish();
                        dismiss();
                    }
                });

        findView(R.id.tv_positiveBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProtectGuidePrefs.setAgreed(true);
                        // Dismissed before onConfirm, so the callback runs after the dialog has
                        // closed.
                        dismiss();
                        callback.onConfirm();
                    }
                });
    }

    /**
     * 显示不可取消的弹窗，或继续执行回调里的逻辑
     */
    public void showOrFinish() {
        if (!protectEnabled) {
            // Shown non-cancelable when agreement is missing; otherwise the callback runs at once
            // with no dialog.
            showNonCancelable(activity);
        } else {
            callback.onConfirm();
        }
    }

    public interface Callback {
        void onConfirm();
    }
}
