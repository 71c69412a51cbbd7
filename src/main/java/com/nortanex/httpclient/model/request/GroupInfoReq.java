/*
 * Sends a group id to the group info endpoint and parses the answer data as a GroupInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GroupInfoResp;

import java.lang.reflect.Type;

/**
 * A group's info and my member record in it.
 */
public class GroupInfoReq extends BaseReq<GroupInfoResp> {
    private final String groupid;

    public GroupInfoReq(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<GroupInfoResp>>() {
        }.getType();
    }

    /**
     * Takes a new map from the base class and appends groupid. Calling this twice gives two
     * independent maps, so a resend never carries duplicate or stale entries.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams().append("groupid", groupid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/info.tio_x";
    }
}
