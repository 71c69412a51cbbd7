/*
 * Publishes a new moment made of text and an images string to the publish endpoint. The reply is
 * read as a BaseResp wrapping a Long.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class MomentPublishReq extends BaseReq<Long> {

    private String content;
    private String images;

    public MomentPublishReq(String content, String images) {
        this.content = content;
        this.images = images;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Long>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        TioMap<String, String> paramMap = TioMap.getParamMap();
        // Each field is added only when it is non-null. A text-only moment sends no images key, an
        // image-only moment sends no content key, and with both null the map stays empty.
        if (null != content) {
            paramMap.append("content", content);
        }
        if (null != images) {
            paramMap.append("images", images);
        }
        return paramMap;
    }

    @Override
    public String getPath() {
        return "/mytio/moment/publish.tio_x";
    }
}
