/*
 * Requests one page of chat-session data to synchronise. The request carries a sync time plus an
 * optional page number and page size. params() builds the query and path() names the endpoint. The
 * reply is parsed as a BaseResp wrapping SynChatResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.SynChatResp;

import java.lang.reflect.Type;

/**
 * 会话数据同步
 */
public class SynChatReq extends BaseReq<SynChatResp> {
    private String syntime;
    private final Integer pageNumber;
    private final Integer pageSize;

    public SynChatReq(String syntime, Integer pageNumber, Integer pageSize) {
        this.syntime = syntime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Type bodyType() {
        return new TypeToken<BaseResp<SynChatResp>>(){}.getType();
    }

    @Override
    public TioMap<String, String> params() {
        TioMap<String, String> map = super.params().append("syntime", syntime);

        if (pageNumber != null) {
            map.append("pageNumber", String.valueOf(pageNumber));
        }
        if (pageSize != null) {
            map.append("pageSize", String.valueOf(pageSize));
        }

        return map;
    }

    @Override
    public String path() {
        return "/mytio/syn/chat.tio_x";
    }
}
