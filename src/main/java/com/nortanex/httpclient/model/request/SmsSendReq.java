package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

/**
 * 发送验证码 to a phone or mail address; biztype names what the code is for, captcha is the
 * code a passed captcha gave (null when none was asked).
 */
public class SmsSendReq extends BaseReq<String> {
    private final String biztype;
    private final String mobile;
    private final String captcha;

    public SmsSendReq(String biztype, String mobile, String captcha) {
        this.biztype = biztype;
        this.mobile = mobile;
        this.captcha = captcha;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<String>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("biztype", biztype)
                .append("mobile", mobile)
                .append("captcha", captcha);
    }

    @Override
    public String getPath() {
        return "/mytio/sms/send.tio_x";
    }
}
