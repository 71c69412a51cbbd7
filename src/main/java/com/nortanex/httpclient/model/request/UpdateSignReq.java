/*
 * Changes the current user's sign: the text is posted as one parameter to a fixed path, and the
 * reply is parsed with no data body.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 修改当前用户的sign
 */
public class UpdateSignReq extends BaseReq<Void> {
    private final String sign;

    public UpdateSignReq(String sign) {
        this.sign = sign;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // The map starts from TioMap.getParamMap, not from super.getParams, so only "sign" is set
        // here.
        return TioMap.getParamMap().append("sign", sign);
    }

    @Override
    public String getPath() {
        return "/mytio/user/updateSign.tio_x";
    }
}
