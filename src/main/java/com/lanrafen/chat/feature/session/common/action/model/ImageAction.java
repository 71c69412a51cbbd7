/*
 * Opens an album picker that allows up to nine items, including videos and GIFs. When it returns,
 * each picked item is sent to every chat link of the hosting fragment, with one presenter call per
 * item. Videos and GIFs go through uploadMedia, and everything else through sendImages. The picker
 * uses request code 2, which onActivityResult checks before it reads the result list from the
 * intent extras.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import java.io.File;
import java.util.ArrayList;

import app.net.PhotoPickerBuilder;
import app.net.PhotoOptions;
import app.net.LogHelper;
import app.net.MediaTypes;

public class ImageAction extends BaseUploadAction {
    public ImageAction() {
        super(R.drawable.icon_im_xiangce, R.string.photo_album);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片
        if (requestCode == 2) {
            if (data == null) {
                return;
            }
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
            LogHelper.e(String.valueOf(resultPhotos));
            if (resultPhotos == null || resultPhotos.size() == 0) {
                return;
            }
            // If there are no link ids, the picked items are dropped with no toast.
            if (fragment == null || fragment.getChatLinkIds() == null || fragment.getChatLinkIds().size() < 1) {
                return;
            }
            for (Photo photo : resultPhotos) {
                // File.length() returns 0 for a path that does not exist. The size is only logged,
                // in KiB rounded down; for example, 2500 bytes logs 2.
                long fileSize = new File(photo.path).length();
                LogHelper.e("abc图片大小" + fileSize / 1024);
                // Videos and GIFs are told apart by their path through MediaTypes.
                if (MediaTypes.isVideo(photo.path)
                        || MediaTypes.isGif(photo.path)
                ) {
                    getUploadPresenter().uploadMedia(fragment.getChatLinkIds(), photo.path);
                } else {
                    getUploadPresenter().sendImages(fragment.getChatLinkIds(), photo.path);
                }
            }

        }

    }

    @Override
    public void onClick() {
        // The request code 2 passed to start must match the check in onActivityResult.
        PhotoPickerBuilder.createAlbum(fragment, false, true, PhotoOptions.getInstance())
                .setFileProviderAuthority("com.imdemo.app.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(9)
                .setVideo(true)
                .setGif(true)
                .start(2);
    }
}
