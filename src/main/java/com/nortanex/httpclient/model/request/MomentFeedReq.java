/*
 * Requests one page of the moment feed. It sends pageNumber and pageSize as decimal strings to the
 * feed endpoint and reads the reply as a BaseResp holding a MomentFeedResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.MomentFeedResp;

import java.lang.reflect.Type;

public class MomentFeedReq extends BaseReq<MomentFeedResp> {

    private int pageNumber;
    private int pageSize;

    public MomentFeedReq(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Type getResponseType() {
        // The anonymous subclass captures BaseResp<MomentFeedResp> with its type argument, which
        // erasure would otherwise drop before parsing.
        return new TypeToken<BaseResp<MomentFeedResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("pageNumber", String.valueOf(pageNumber))
                .append("pageSize", String.valueOf(pageSize));
    }

    @Override
    public String getPath() {
        return "/mytio/moment/feed.tio_x";
    }
}
