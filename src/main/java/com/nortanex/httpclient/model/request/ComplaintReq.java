/*
 * Sends a chat link id to the complaint endpoint and reads the data field of the answer as a
 * String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Reports a chat to the server's staff.
 */
public class ComplaintReq extends BaseReq<String> {
    private final String chatlinkid;

    public ComplaintReq(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * super.getParams() returns a fresh map from BaseReq, so chatlinkid is its only entry, and
     * repeated sends never pile up keys.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/complaint.tio_x";
    }
}
