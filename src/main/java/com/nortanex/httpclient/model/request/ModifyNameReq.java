/*
 * Sends a group id and a new name to the rename endpoint, reading the answer data as a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Renames a group.
 */
public class ModifyNameReq extends BaseReq<String> {
    private final String groupid;
    private final String name;

    public ModifyNameReq(String groupid, String name) {
        this.groupid = groupid;
        this.name = name;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Uses a fresh base map each call, holding groupid and name in that order. The name is not
     * validated here.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("name", name);
    }

    @Override
    public String getPath() {
        return "/mytio/group/modifyName.tio_x";
    }
}
