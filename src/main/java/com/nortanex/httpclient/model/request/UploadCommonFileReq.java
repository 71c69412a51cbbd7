/*
 * Uploads a single local file to the general file-upload endpoint. The path given to the
 * constructor becomes the multipart entry uploadFile in files(). No parameters are added beyond
 * the base ones. The reply is parsed as a BaseResp wrapping UploadCommonFileResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UploadCommonFileResp;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 上传通用文件
 */
public class UploadCommonFileReq extends BaseReq<UploadCommonFileResp> {
    private String filePath;

    public UploadCommonFileReq(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<UploadCommonFileResp>>(){}.getType();
    }

    @Override
    public TioMap<String, File> files() {
        return super.files()
                // 文件
                .append("uploadFile", new File(filePath));
    }

    @Override
    public String path() {
        return "/mytio/upload/file.tio_x";
    }
}
