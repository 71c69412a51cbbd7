/*
 * Uploads a group's avatar as multipart: the group id goes as a text parameter and the image as a
 * file part, each appended to the map BaseReq returns.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传群头像 (multipart: groupid and part "uploadFile")
 */
public class UpdateGroupAvatarReq extends BaseReq<Void> {
    private final String groupid;
    private final String filePath;

    public UpdateGroupAvatarReq(String groupid, String filePath) {
        this.groupid = groupid;
        this.filePath = filePath;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return super.getParams().append("groupid", groupid);
    }

    @Override
    public TioMap<String, File> files() {
        // A new File is made from the stored path on each call, and whether the file exists is not
        // checked here.
        return super.files().append("uploadFile", new File(filePath));
    }

    @Override
    public String getPath() {
        return "/mytio/group/updateAvatar.tio_x";
    }
}
