/*
 * Changes the current user's sex, sent as the string given; the reply carries no data.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 修改当前用户的sex
 */
public class UpdateSexReq extends BaseReq<Void> {
    private final String sex;

    public UpdateSexReq(String sex) {
        this.sex = sex;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // The value is not checked here; UserCurrResp reads 1 as male and 2 as female.
        return TioMap.getParamMap().append("sex", sex);
    }

    @Override
    public String getPath() {
        return "/mytio/user/updateSex.tio_x";
    }
}
