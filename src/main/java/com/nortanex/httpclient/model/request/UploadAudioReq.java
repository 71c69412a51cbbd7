/*
 * Sends a voice message to a chat as a file upload. The chat id goes out as a normal parameter
 * through params(). The audio file goes out through files() under the key uploadFile. The reply is
 * read as a BaseResp wrapping a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.io.File;
import java.lang.reflect.Type;

/**
 * 发送语音
 */
public class UploadAudioReq extends BaseReq<String> {
    private String chatlinkid;
    private String uploadFile;

    public UploadAudioReq(String chatlinkid, String uploadFile) {
        this.chatlinkid = chatlinkid;
        this.uploadFile = uploadFile;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>(){}.getType();
    }

    @Override
    public TioMap<String, File> files() {
        // The path is not checked for existence here.
        return super.files()
                .append("uploadFile", new File(uploadFile));
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                // 会话(chatlinkid)
                .append("chatlinkid", chatlinkid);
    }

    @Override
    public String path() {
        return "/mytio/chat/audio.tio_x";
    }
}
