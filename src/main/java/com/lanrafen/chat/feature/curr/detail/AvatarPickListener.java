/*
 * Handles taps on the avatar action sheet. Either choice opens a photo picker with request code
 * 1333, which CurrDetailActivity.onActivityResult later reads. Choosing an item or cancelling both
 * dismiss the sheet.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.view.View;

import app.net.ActionSheet;
import app.net.PhotoOptions;
import app.net.PhotoPickerBuilder;

public class AvatarPickListener implements ActionSheet.Listener {
    public final CurrDetailActivity activity;

    public AvatarPickListener(CurrDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int index, ActionSheet avatarPickDialog) {
        // Item 0 opens the single-photo picker. Any other index opens the multi-photo picker
        // capped at one photo, with preview, camera and compression off and GIFs allowed. Both
        // paths therefore return at most one photo for cropping.
        if (index == 0) {
            PhotoPickerBuilder.forSingle(activity, true)
                    .setFileProviderAuthority("com.imdemo.app.fileprovider")
                    .startForResult(1333);
        } else {
            PhotoPickerBuilder.forMulti(activity, false, true, PhotoOptions.defaults())
                    .setFileProviderAuthority("com.imdemo.app.fileprovider")
                    .setPreviewEnabled(false)
                    .setShowCamera(false)
                    .setMaxCount(1)
                    .setCompressEnabled(false)
                    .setGifAllowed(true)
                    .startForResult(1333);
        }
        avatarPickDialog.dismiss();
    }

    @Override
    public void onCancel(View v, ActionSheet avatarPickDialog) {
        avatarPickDialog.dismiss();
    }
}
