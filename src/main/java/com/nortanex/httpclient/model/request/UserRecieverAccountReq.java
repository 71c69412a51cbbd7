/*
 * Lists the user's receiving accounts. getParams is left to BaseReq, and the reply is parsed as
 * UserRecieverAccountResp, which holds the account list.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp;

import java.lang.reflect.Type;

/**
 * 收款账户列表
 */
public class UserRecieverAccountReq extends BaseReq<UserRecieverAccountResp> {

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<UserRecieverAccountResp>>() {
        }.getType();
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/recieverAccountList.tio_x";
    }
}
