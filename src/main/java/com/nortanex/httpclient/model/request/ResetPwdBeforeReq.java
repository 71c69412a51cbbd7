/*
 * Builds the first step of a password reset: the code and login name are posted as plain
 * parameters to a fixed path. The reply is read as a BaseResp wrapping ResetPwdBeforeResp, whose
 * token is the kind the ResetPwdReq constructor accepts.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.ResetPwdBeforeResp;

import java.lang.reflect.Type;

/**
 * 重置密码前置校验: checks the code and gives the token of the reset.
 */
public class ResetPwdBeforeReq extends BaseReq<ResetPwdBeforeResp> {
    private final String code;
    private final String loginname;

    public ResetPwdBeforeReq(String code, String loginname) {
        this.code = code;
        this.loginname = loginname;
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
        // build the nested ResetPwdBeforeResp rather than a plain map.
        return new TypeToken<BaseResp<ResetPwdBeforeResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("code", code)
                .append("loginname", loginname);
    }

    @Override
    public String getPath() {
        return "/mytio/user/resetPwd/before.tio_x";
    }
}
