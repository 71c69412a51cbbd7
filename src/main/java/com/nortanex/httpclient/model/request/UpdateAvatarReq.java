/*
 * Uploads the current user's new avatar as a file part built from a local path; no text parameters
 * are added, and the reply has no data.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传当前用户的头像 (multipart, part "uploadFile")
 */
public class UpdateAvatarReq extends BaseReq<Void> {
    private final String filePath;

    public UpdateAvatarReq(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, File> files() {
        // File only wraps the path and does not check that it exists; a null path makes the File
        // constructor throw NullPointerException.
        return super.files().append("uploadFile", new File(filePath));
    }

    @Override
    public String getPath() {
        return "/mytio/user/updateAvatar.tio_x";
    }
}
