/*
 * Submits a withdrawal: the account id, amount, token and nonce are turned into text in getParams
 * and posted to the withdraw path, with a String reply body.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 提现申请：金额为分，带上授权得到的 token 和 nonce
 */
public class UserWithdrawApplyReq extends BaseReq<String> {
    private final Integer accountId;
    private final Integer amount;
    private final String token;
    /**
     * The nonce is a primitive long, so it is always sent, as decimal text: a nonce of 0 becomes
     * "0".
     */
    private final long nonce;

    public UserWithdrawApplyReq(Integer accountId, Integer amount, String token, long nonce) {
        this.accountId = accountId;
        this.amount = amount;
        this.token = token;
        this.nonce = nonce;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Null Integers are kept as null rather than sent as "null"; an amount of 1250 is sent as
        // "1250".
        return TioMap.getParamMap()
                .append("accountId", accountId == null ? null : String.valueOf(accountId))
                .append("amount", amount == null ? null : String.valueOf(amount))
                .append("token", token)
                .append("nonce", String.valueOf(nonce));
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/withdrawApply.tio_x";
    }
}
