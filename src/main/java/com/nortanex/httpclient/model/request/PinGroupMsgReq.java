/*
 * Pins one message in a group chat. The chat link id and message id are appended to the base
 * request's parameters and sent to the pin endpoint, and the reply is read as a BaseResp holding a
 * PinGroupMsgResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PinGroupMsgResp;

import java.lang.reflect.Type;

public class PinGroupMsgReq extends BaseReq<PinGroupMsgResp> {
    private final String chatlinkid;
    private final String mid;

    /**
     * Both values are final, so one request always pins exactly one message; build a new request
     * for another.
     */
    public PinGroupMsgReq(String chatlinkid, String mid) {
        this.chatlinkid = chatlinkid;
        this.mid = mid;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<PinGroupMsgResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("mid", mid);
    }

    @Override
    public String getPath() {
        return "/mytio/group/pinGroupMsg.tio_x";
    }
}
