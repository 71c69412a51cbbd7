/*
 * Sends a group id and a user id to the kick endpoint and reads the answer data as a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Removes one member from a group.
 */
public class KickGroupReq extends BaseReq<String> {
    private final String groupid;
    private final String uid;

    /**
     * Both ids are stored as given; they reach the request only when getParams runs.
     */
    public KickGroupReq(String groupid, String uid) {
        this.groupid = groupid;
        this.uid = uid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Starts from a fresh base map, then appends groupid and uid in that order.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("uid", uid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/kickGroup.tio_x";
    }
}
