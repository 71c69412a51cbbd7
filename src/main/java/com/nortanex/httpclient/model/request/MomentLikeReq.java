/*
 * Likes one moment by id. The long id is sent as a decimal string under momentId, and the reply is
 * read as a BaseResp holding a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class MomentLikeReq extends BaseReq<String> {

    private long momentId;

    public MomentLikeReq(long momentId) {
        this.momentId = momentId;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Parameters start from a fresh TioMap rather than from super.getParams(), so only
        // momentId is sent.
        return TioMap.getParamMap()
                .append("momentId", String.valueOf(momentId));
    }

    @Override
    public String getPath() {
        return "/mytio/moment/like.tio_x";
    }
}
