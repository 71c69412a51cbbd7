/*
 * Sends a group id and a new nick to the group nick endpoint and reads the answer data as a
 * String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Sets my nick in a group.
 */
public class ModifyGroupNickReq extends BaseReq<String> {
    private final String groupid;
    private final String nick;

    public ModifyGroupNickReq(String groupid, String nick) {
        this.groupid = groupid;
        this.nick = nick;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    /**
     * Appends groupid, then nick, to the new map that BaseReq.getParams() returns. The nick is
     * sent as given, with no trimming or length check.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("nick", nick);
    }

    @Override
    public String getPath() {
        return "/mytio/group/modifyGroupNick.tio_x";
    }
}
