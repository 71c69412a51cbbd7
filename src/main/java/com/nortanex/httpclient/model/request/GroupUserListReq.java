/*
 * Sends a group id, page number and search key to the member list endpoint and parses the answer
 * data as a GroupUserListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.lang.reflect.Type;

/**
 * One page of a group's members, optionally filtered by a search key.
 */
public class GroupUserListReq extends BaseReq<GroupUserListResp> {
    private final String groupid;
    private final String pageNumber;
    private final String searchkey;

    /**
     * pageNumber is taken as a String, so the caller formats it, for example page 2 as "2".
     * Nothing here checks its range.
     */
    public GroupUserListReq(String groupid, String pageNumber, String searchkey) {
        this.groupid = groupid;
        this.pageNumber = pageNumber;
        this.searchkey = searchkey;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<GroupUserListResp>>() {
        }.getType();
    }

    /**
     * All three keys are appended in this order whatever their values, including null.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("pageNumber", pageNumber)
                .append("searchkey", searchkey);
    }

    @Override
    public String getPath() {
        return "/mytio/group/userList.tio_x";
    }
}
