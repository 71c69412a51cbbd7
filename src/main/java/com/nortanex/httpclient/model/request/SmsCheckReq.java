/*
 * Checks a code the user received: biztype, code and mobile are posted together, and the reply is
 * a BaseResp with a String body.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 校验验证码: whether the code is the one last sent to the account.
 */
public class SmsCheckReq extends BaseReq<String> {
    private final String biztype;
    private final String code;
    private final String mobile;

    public SmsCheckReq(String biztype, String code, String mobile) {
        this.biztype = biztype;
        this.code = code;
        this.mobile = mobile;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        // The map starts from TioMap.getParamMap rather than super.getParams, so anything
        // BaseReq.getParams would add is not part of this request.
        return TioMap.getParamMap()
                .append("biztype", biztype)
                .append("code", code)
                .append("mobile", mobile);
    }

    @Override
    public String getPath() {
        return "/mytio/sms/check.tio_x";
    }
}
