/*
 * Performs a sign request with no parameters of its own, relying on BaseReq's getParams. The reply
 * is read as a BaseResp holding a SignResultResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.SignResultResp;

import java.lang.reflect.Type;

public class SignDoReq extends BaseReq<SignResultResp> {

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the SignResultResp type argument, which erasure
        // would otherwise drop before parsing.
        return new TypeToken<BaseResp<SignResultResp>>() {
        }.getType();
    }

    @Override
    public String getPath() {
        return "/mytio/sign/sign.tio_x";
    }
}
