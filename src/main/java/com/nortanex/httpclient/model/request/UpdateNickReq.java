/*
 * Changes the current user's nick: one parameter, in a map started from TioMap.getParamMap, is
 * posted to a fixed path, and the reply has no data.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 修改当前用户的nick
 */
public class UpdateNickReq extends BaseReq<Void> {
    private final String nick;

    public UpdateNickReq(String nick) {
        this.nick = nick;
    }

    @Override
    public Type getResponseType() {
        // Void as the type argument marks that no data part is read from the reply.
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap().append("nick", nick);
    }

    @Override
    public String getPath() {
        return "/mytio/user/updateNick.tio_x";
    }
}
