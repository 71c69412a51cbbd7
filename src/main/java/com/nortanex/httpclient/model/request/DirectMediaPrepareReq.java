/*
 * Sends the chat, media type, file name, size and client message id to the prepare endpoint and
 * parses the answer data as a DirectMediaPrepareResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.DirectMediaPrepareResp;

import java.lang.reflect.Type;

/**
 * Asks where to upload a chat file (and its cover) directly.
 */
public class DirectMediaPrepareReq extends BaseReq<DirectMediaPrepareResp> {
    private final String chatlinkid;
    private final String type;
    private final String name;
    private final long size;
    private final String clientmsgid;

    /**
     * The values are only stored here; they become parameters each time getParams runs.
     */
    public DirectMediaPrepareReq(String chatlinkid, String type, String name, long size, String clientmsgid) {
        this.chatlinkid = chatlinkid;
        this.type = type;
        this.name = name;
        this.size = size;
        this.clientmsgid = clientmsgid;
    }

    /**
     * The anonymous TypeToken keeps the generic argument, which a plain class literal would lose,
     * so the parser can build BaseResp<DirectMediaPrepareResp>.
     */
    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<DirectMediaPrepareResp>>() {
        }.getType();
    }

    /**
     * size is a long rendered with String.valueOf, so 10485760 goes out as "10485760". A null
     * String field is appended as null.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("chatlinkid", chatlinkid)
                .append("type", type)
                .append("name", name)
                .append("size", String.valueOf(size))
                .append("clientmsgid", clientmsgid);
    }

    @Override
    public String getPath() {
        return "/mytio/chat/directMediaPrepare.tio_x";
    }
}
