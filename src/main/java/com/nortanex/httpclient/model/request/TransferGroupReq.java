/*
 * Hands a group to another member: the group id and the new owner's uid are posted to the transfer
 * path, and the reply has a String body.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Makes another member the group's owner.
 */
public class TransferGroupReq extends BaseReq<String> {
    private final String groupid;
    private final String otheruid;

    public TransferGroupReq(String groupid, String otheruid) {
        this.groupid = groupid;
        this.otheruid = otheruid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Starting from super.getParams keeps whatever BaseReq puts in the map and appends the
        // group and the target uid after it.
        return super.getParams()
                .append("groupid", groupid)
                .append("otheruid", otheruid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/transfer.tio_x";
    }
}
