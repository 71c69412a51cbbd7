/*
 * Updates a receiving account: the add request's fields plus the id go to the update path, and the
 * parent's response type is reused.
 */
package com.nortanex.httpclient.model.request;

import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserRecieverAccountResp.UserWithdrawAccount;

/**
 * 修改收款账户：添加时的字段加上 id
 */
public class UserRecieverAccountUpdateReq extends UserRecieverAccountAddReq {

    public UserRecieverAccountUpdateReq(UserWithdrawAccount account) {
        super(account);
    }

    @Override
    public TioMap<String, String> getParams() {
        // A null id is passed on as null, not as the text "null".
        return super.getParams()
                .append("id", account.getId() == null ? null : String.valueOf(account.getId()));
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/recieverAccountUpdate.tio_x";
    }
}
