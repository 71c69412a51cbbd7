/*
 * Opens the camera with request code 1 and sends the first captured item through uploadMedia to
 * every chat link. Auto-reconnect on the shared ChatClient is switched off while the camera is
 * open. It is switched back on as soon as any result for request code 1 arrives, before the null
 * checks, so it is restored even when nothing was captured.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import java.util.ArrayList;

import app.net.PhotoPickerBuilder;
import app.net.ChatClient;
import app.net.LogHelper;

public class ShootAction extends BaseUploadAction {
    public ShootAction() {
        super(R.drawable.icon_im_paishe, R.string.shoot);
    }

    @Override
    public void onClick() {
        PhotoPickerBuilder.createCamera(fragment, true)
                .setFileProviderAuthority("com.imdemo.app.fileprovider")
                .start(1);
        // Turned off after the camera is started; it stays off until onActivityResult sees request
        // code 1.
        ChatClient.getInstance().setAutoReconnect(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍摄
        if (requestCode == 1) {
            ChatClient.getInstance().setAutoReconnect(true);
            if (data == null) {
                return;
            }
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            LogHelper.e(String.valueOf(resultPhotos));
            if (resultPhotos == null || resultPhotos.size() == 0) {
                return;
            }
            if (fragment == null || fragment.getChatLinkIds() == null || fragment.getChatLinkIds().size() < 1) {
                return;
            }
            // Only the first item is sent, and it goes through uploadMedia whatever its type.
            Photo photo = resultPhotos.get(0);
            getUploadPresenter().uploadMedia(fragment.getChatLinkIds(), photo.path);
        }
    }


}
