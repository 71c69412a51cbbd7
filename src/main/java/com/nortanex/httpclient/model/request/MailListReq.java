/*
 * Sends a list type and a search key to the mail list endpoint and parses the answer data as a
 * MailListResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.MailListResp;

import java.lang.reflect.Type;

/**
 * My friends and groups, those whose name holds the search key when one is given.
 */
public class MailListReq extends BaseReq<MailListResp> {
    private final String type;
    private final String searchkey;

    /**
     * type is passed through as given; this class does not check its accepted values.
     */
    public MailListReq(String type, String searchkey) {
        this.type = type;
        this.searchkey = searchkey;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<MailListResp>>() {
        }.getType();
    }

    /**
     * Both keys go onto the fresh base map in order, type then searchkey, even if either is null.
     */
    @Override
    public TioMap<String, String> getParams() {
        return super.getParams()
                .append("type", type)
                .append("searchkey", searchkey);
    }

    @Override
    public String getPath() {
        return "/mytio/friend/mailList.tio_x";
    }
}
