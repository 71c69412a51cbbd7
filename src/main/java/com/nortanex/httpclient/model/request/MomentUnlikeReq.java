/*
 * Withdraws a like from one moment. It sends the same momentId parameter as the like request, but
 * to the unlike endpoint, and reads the reply as a BaseResp holding a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class MomentUnlikeReq extends BaseReq<String> {

    private long momentId;

    public MomentUnlikeReq(long momentId) {
        this.momentId = momentId;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // The long id becomes its decimal string; for example, 42 is sent as "42".
        return TioMap.getParamMap()
                .append("momentId", String.valueOf(momentId));
    }

    @Override
    public String getPath() {
        return "/mytio/moment/unlike.tio_x";
    }
}
