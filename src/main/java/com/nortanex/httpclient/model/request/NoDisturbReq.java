/*
 * Sends a chat link id and a flag to the no-disturb endpoint and reads the answer data as a
 * String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Turns a chat's notices off (flag 1) or on (flag 2) for me.
 */
public class NoDisturbReq extends BaseReq<String> {
    private final String chatlinkid;
    private final String flag;

    /**
     * flag is a String sent as given, so callers pass "1" or "2"; other values are not rejected
     * here.
     */
    public NoDisturbReq(String chatlinkid, String flag) {
        this.chatlinkid = chatlinkid;
        this.flag = flag;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Fresh base map each call, so chatlinkid and flag are the only entries.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("flag", flag);
    }

    @Override
    public String getPath() {
        return "/mytio/group/noDisturb.tio_x";
    }
}
