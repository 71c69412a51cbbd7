/*
 * Calls the wallet info endpoint with no parameters of its own and parses the answer as a
 * PayGetWalletInfoResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.response.PayGetWalletInfoResp;

import java.lang.reflect.Type;

/**
 * 当前用户的钱包信息
 */
public class PayGetWalletInfoReq extends BaseReq<PayGetWalletInfoResp> {

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<PayGetWalletInfoResp>>() {
        }.getType();
    }

    /**
     * Only the path and response type are overridden, so the params come from BaseReq.params(),
     * which is an empty map.
     */
    @Override
    public String getPath() {
        return "/mytio/wallet/info.tio_x";
    }
}
