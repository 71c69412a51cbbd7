/*
 * Sets the message interval for members of a group. The group id and intervalSec are appended to
 * the base parameters, and the reply is read as a BaseResp holding a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class SetGroupMemberMsgIntervalReq extends BaseReq<String> {
    private final String groupid;
    private final int intervalSec;

    public SetGroupMemberMsgIntervalReq(String groupid, int intervalSec) {
        this.groupid = groupid;
        this.intervalSec = intervalSec;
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
                .append("intervalSec", String.valueOf(intervalSec));
    }

    @Override
    public String getPath() {
        return "/mytio/group/setGroupMemberMsgInterval.tio_x";
    }
}
