/*
 * Changes one named flag of a group: the flag name and its numeric value are posted with the group
 * id, and the reply has a String body.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * Sets one of a group's flags (1 on / allowed, 2 off; friendflag and exitflag: 2 forbids).
 */
public class UpdateGroupFlagReq extends BaseReq<String> {
    private final String groupid;
    private final String flag;
    /**
     * Stored as an int and turned into text only in getParams, so 2 is sent as "2".
     */
    private final int value;

    public UpdateGroupFlagReq(String groupid, String flag, int value) {
        this.groupid = groupid;
        // The flag name is sent as given and is not checked against the flags that
        // GroupInfoResp.Group carries.
        this.flag = flag;
        this.value = value;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("groupid", groupid)
                .append("flag", flag)
                .append("value", String.valueOf(value));
    }

    @Override
    public String getPath() {
        return "/mytio/group/updateFlag.tio_x";
    }
}
