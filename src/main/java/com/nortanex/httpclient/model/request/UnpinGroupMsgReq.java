/*
 * Asks the server to unpin the pinned message of one chat. The chat is identified by the
 * chatlinkid given to the constructor. The reply is read as a BaseResp wrapping a plain String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

public class UnpinGroupMsgReq extends BaseReq<String> {
    private final String chatlinkid;

    public UnpinGroupMsgReq(String chatlinkid) {
        this.chatlinkid = chatlinkid;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> params() {
        return super.params()
                .append("chatlinkid", chatlinkid);
    }

    @Override
    public String path() {
        return "/mytio/group/unpinGroupMsg.tio_x";
    }
}
