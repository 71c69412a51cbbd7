/*
 * Fetches the logged-in user. getParams is not overridden, so only what BaseReq.getParams supplies
 * is sent, and the reply is parsed as UserCurrResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

import java.lang.reflect.Type;

/**
 * 当前登录用户
 */
public class UserCurrReq extends BaseReq<UserCurrResp> {

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<UserCurrResp>>() {
        }.getType();
    }

    @Override
    public String getPath() {
        return "/mytio/user/curr.tio_x";
    }
}
