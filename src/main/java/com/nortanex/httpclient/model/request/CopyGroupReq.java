/*
 * Sends one group id to the group copy endpoint and reads the data field of the answer as a
 * String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Makes a new group with the same members; the answer is its id.
 */
public class CopyGroupReq extends BaseReq<String> {
    private final String groupid;

    public CopyGroupReq(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Starts from the fresh map that BaseReq.getParams() returns, so groupid is the single
     * parameter each time.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/copy.tio_x";
    }
}
