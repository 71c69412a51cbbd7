/*
 * Deletes one receiving account by id: only the id is posted, and the reply body is read as a
 * String.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 删除收款账户
 */
public class UserRecieverAccountDeleteReq extends BaseReq<String> {
    private final Integer id;

    public UserRecieverAccountDeleteReq(Integer id) {
        this.id = id;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // String.valueOf on a null Integer gives "null", so a null id is passed on as null
        // instead; id 42 becomes "42".
        return TioMap.getParamMap()
                .append("id", id == null ? null : String.valueOf(id));
    }

    @Override
    public String getPath() {
        return "/mytio/wallet/recieverAccountDelete.tio_x";
    }
}
