/*
 * Sends a group id and notice text to the notice endpoint and reads the answer data as a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Sets a group's notice.
 */
public class ModifyNoticeReq extends BaseReq<String> {
    private final String groupid;
    private final String notice;

    public ModifyNoticeReq(String groupid, String notice) {
        this.groupid = groupid;
        this.notice = notice;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Appends groupid, then notice, to the new map from BaseReq. Repeated calls build separate
     * maps, so no earlier notice lingers.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("notice", notice);
    }

    @Override
    public String getPath() {
        return "/mytio/group/modifyNotice.tio_x";
    }
}
