/*
 * Adds a receiving account: getParams reads the six editable fields of a UserWithdrawAccount and
 * posts them to the add path. UserRecieverAccountUpdateReq reuses this map and adds the id.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;

import java.lang.reflect.Type;

/**
 * 添加收款账户
 */
public class UserRecieverAccountAddReq extends BaseReq<String> {
    /**
     * This field is protected so that the update subclass can read the account's id. It must not
     * be null, because getParams calls its getters.
     */
    protected final UserWithdrawAccount account;

    public UserRecieverAccountAddReq(UserWithdrawAccount account) {
        this.account = account;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // The null check keeps a missing type from becoming the text "null", which String.valueOf
        // returns for a null Integer; type 3 is sent as "3".
        return TioMap.getParamMap()
                .append("type", account.getType() == null ? null : String.valueOf(account.getType()))
                .append("name", account.getName())
                .append("account", account.getAccount())
                .append("bankName", account.getBankName())
                .append("branchName", account.getBranchName())
                .append("remark", account.getRemark());
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/recieverAccountAdd.tio_x";
    }
}
