/*
 * Sends the password reset itself: the constructor hashes the new password once, and getParams
 * then posts the code, the hash, the login name and the token.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.ResetPwdResp;

import java.lang.reflect.Type;

import app.net.Md5Util2;
import app.net.QueryParamParser;

/**
 * 重置密码: the new password is hashed as RegisterReq hashes it; token may be null.
 */
public class ResetPwdReq extends BaseReq<ResetPwdResp> {
    private final String code;
    private final String pwd;
    private final String loginname;
    private final String token;

    public ResetPwdReq(String code, String pwd, String loginname, String token) {
        this.code = code;
        // The salt is the shared sign key when QueryParamParser.enabled is set and the login name
        // otherwise, so one password gives different hashes in the two modes.
        String salt = QueryParamParser.enabled ? QueryParamParser.signKey : loginname;
        // The salt is wrapped as "${salt}" before the password: login name "alice" with password
        // "p1" hashes "${alice}p1". Only the hash is kept in the object.
        this.pwd = Md5Util2.md5("${" + salt + "}" + pwd);
        this.loginname = loginname;
        this.token = token;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<ResetPwdResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("code", code)
                .append("pwd", pwd)
                .append("loginname", loginname)
                .append("token", token);
    }

    @Override
    public String getPath() {
        return "/mytio/user/resetPwd.tio_x";
    }
}
