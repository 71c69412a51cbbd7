/*
 * Sets a group's auto-delete time. The group id and ttlSec are appended to the base parameters and
 * sent to the group endpoint, and the reply is read as a BaseResp holding a String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class SetGroupAutoDeleteReq extends BaseReq<String> {
    private final String groupid;
    private final int ttlSec;

    public SetGroupAutoDeleteReq(String groupid, int ttlSec) {
        this.groupid = groupid;
        this.ttlSec = ttlSec;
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
                .append("ttlSec", String.valueOf(ttlSec));
    }

    @Override
    public String getPath() {
        return "/mytio/group/setGroupAutoDelete.tio_x";
    }
}
