/*
 * Sends a group id and intro text to the intro endpoint and reads the answer data as a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Sets a group's intro.
 */
public class ModifyIntroReq extends BaseReq<String> {
    private final String groupid;
    private final String intro;

    public ModifyIntroReq(String groupid, String intro) {
        this.groupid = groupid;
        this.intro = intro;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Appends groupid, then intro, to a fresh base map. An empty or null intro is passed along
     * unchanged.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("intro", intro);
    }

    @Override
    public String getPath() {
        return "/mytio/group/modifyIntro.tio_x";
    }
}
