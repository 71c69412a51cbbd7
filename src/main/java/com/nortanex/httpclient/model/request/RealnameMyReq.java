/*
 * Fetches the caller's own real-name record. It adds no parameters of its own, inheriting
 * getParams from BaseReq, and reads the reply as a BaseResp holding a RealnameInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.RealnameInfoResp;

import java.lang.reflect.Type;

public class RealnameMyReq extends BaseReq<RealnameInfoResp> {
    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<RealnameInfoResp>>() {
        }.getType();
    }

    @Override
    public String getPath() {
        return "/mytio/realname/my.tio_x";
    }
}
