/*
 * Sends an amount to the recharge endpoint and parses the answer data as a PayRechargeResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.PayRechargeResp;

import java.lang.reflect.Type;

/**
 * 充值下单：金额为分
 */
public class PayRechargeReq extends BaseReq<PayRechargeResp> {
    private final String amount;

    public PayRechargeReq(String amount) {
        this.amount = amount;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<PayRechargeResp>>() {
        }.getType();
    }

    /**
     * The amount string is sent unchanged, with no parsing or range check. It is the only
     * parameter because the map is built fresh.
     */
    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("amount", amount);
    }

    @Override
    public String getPath() {
        return "/mytio/pay/recharge.tio_x";
    }
}
