package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.MailListResp;

import java.lang.reflect.Type;

/**
 * 通讯录: friends and groups, those whose name holds searchkey when one is given.
 */
public class MailListReq extends BaseReq<MailListResp> {
    private final String mode;
    private final String searchkey;

    public MailListReq(String mode, String searchkey) {
        this.mode = mode;
        this.searchkey = searchkey;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<MailListResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        TioMap<String, String> map = super.getParams();
        if (mode != null) {
            map.append("mode", mode);
        }
        if (searchkey != null) {
            map.append("searchkey", searchkey);
        }
        return map;
    }

    @Override
    public String getPath() {
        return "/mytio/chat/mailList.tio_x";
    }
}
