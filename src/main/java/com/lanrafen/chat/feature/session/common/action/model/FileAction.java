/*
 * Lets the user pick a file and sends its path to every chat link of the hosting fragment through
 * the upload presenter. Clicking opens the picker from the fragment. The chosen path comes back
 * through onActivityResult, where FilePicker turns the request code, result code and intent into a
 * path.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import app.net.ToastUtil2;
import app.net.FilePicker;

public class FileAction extends BaseUploadAction {
    public FileAction() {
        super(R.drawable.icon_im_wenjian, R.string.file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 文件
        String filePath = FilePicker.getFilePath(requestCode, resultCode, data);
        // Only a non-null path leads to sending; any other result passes through unchanged.
        if (filePath != null) {
            // If the fragment has no chat links yet, the picked file is dropped after the toast
            // and is not kept for a retry.
            if (fragment == null || fragment.getChatLinkIds() == null || fragment.getChatLinkIds().isEmpty()) {
                ToastUtil2.show("会话初始化中，请稍后重试");
                return;
            }
            getUploadPresenter().sendFiles(fragment.getChatLinkIds(), filePath);
        }
    }

    @Override
    public void onClick() {
        if (fragment == null) {
            ToastUtil2.show("会话初始化中，请稍后重试");
            return;
        }
        FilePicker.pickFile(fragment);
    }
}
