/*
 * Sends a group id to the forbidden-user list endpoint and parses the answer data as a
 * ForbiddenUserListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;

import java.lang.reflect.Type;

/**
 * The members of a group who may not speak.
 */
public class ForbiddenUserListReq extends BaseReq<ForbiddenUserListResp> {
    private final String groupid;

    public ForbiddenUserListReq(String groupid) {
        this.groupid = groupid;
    }

    /**
     * An anonymous TypeToken subclass is needed to keep the full generic type for parsing.
     */
    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<ForbiddenUserListResp>>() {
        }.getType();
    }

    /**
     * The base map is new on each call, so the request carries groupid alone.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/forbiddenUserList.tio_x";
    }
}
