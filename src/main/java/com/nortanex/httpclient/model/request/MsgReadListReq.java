/*
 * Pages through the read list of one group message. The constructor fixes the chat, message, page
 * and status, and getParams appends them in that order to the base parameters. The reply is read
 * as a BaseResp holding a MsgReadListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.MsgReadListResp;

import java.lang.reflect.Type;

public class MsgReadListReq extends BaseReq<MsgReadListResp> {

    private final String chatlinkid;
    private final String mid;
    /**
     * Page values are kept as strings, converted once in the constructor, so getParams can append
     * them directly.
     */
    private final String pageNumber;
    private final String pageSize;
    private final String status;

    public MsgReadListReq(String chatlinkid, String mid, int pageNumber, int pageSize, String status) {
        this.chatlinkid = chatlinkid;
        this.mid = mid;
        this.pageNumber = String.valueOf(pageNumber);
        this.pageSize = String.valueOf(pageSize);
        // A null status falls back to "read", so status is never sent as null. Any other value,
        // including an empty string, passes through as given.
        this.status = status == null ? "read" : status;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<MsgReadListResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("mid", mid)
                .append("pageNumber", pageNumber)
                .append("pageSize", pageSize)
                .append("status", status);
    }

    @Override
    public String getPath() {
        return "/mytio/group/msgReadList.tio_x";
    }
}
