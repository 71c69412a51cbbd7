/*
 * Asks for read counts of messages in one chat. The chat link id and the message ids string are
 * added on top of the base request's parameters, and the reply is read as a BaseResp holding a
 * list of MsgReadCountItem.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.MsgReadCountItem;

import java.lang.reflect.Type;
import java.util.List;

public class MsgReadCountReq extends BaseReq<List<MsgReadCountItem>> {

    private final String chatlinkid;
    private final String mids;

    public MsgReadCountReq(String chatlinkid, String mids) {
        this.chatlinkid = chatlinkid;
        this.mids = mids;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<List<MsgReadCountItem>>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Unlike the moment requests, this starts from super.getParams(), so whatever the base
        // class puts there is sent as well.
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("mids", mids);
    }

    @Override
    public String getPath() {
        return "/mytio/group/msgReadCount.tio_x";
    }
}
