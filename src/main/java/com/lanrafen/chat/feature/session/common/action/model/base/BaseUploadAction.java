package com.lanrafen.chat.feature.session.common.action.model.base;

import app.net.MediaUploader;

/**
 * An action that sends media; its uploads go through one uploader per action.
 */
public abstract class BaseUploadAction extends BaseAction {
    private MediaUploader uploader;

    public BaseUploadAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public MediaUploader getUploadPresenter() {
        if (uploader == null) {
            uploader = new MediaUploader(fragment);
        }
        return uploader;
    }
}
