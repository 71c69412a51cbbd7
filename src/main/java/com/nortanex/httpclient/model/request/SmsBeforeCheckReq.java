/*
 * Asks the server to check an account before a code is sent to it. Only biztype and mobile are
 * posted, and the reply body is read as a String inside BaseResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 发送验证码前的账号校验 for the given business type.
 */
public class SmsBeforeCheckReq extends BaseReq<String> {
    private final String biztype;
    private final String mobile;

    public SmsBeforeCheckReq(String biztype, String mobile) {
        this.biztype = biztype;
        this.mobile = mobile;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // Both values are sent as given, with no trimming or format check here.
        return TioMap.getParamMap()
                .append("biztype", biztype)
                .append("mobile", mobile);
    }

    @Override
    public String getPath() {
        return "/mytio/sms/beforeCheck.tio_x";
    }
}
