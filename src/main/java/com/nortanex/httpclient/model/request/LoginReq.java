/*
 * Sends a login name and a hashed password to the login endpoint and parses the answer data as a
 * UserCurrResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserCurrResp;

import java.lang.reflect.Type;

import app.net.Md5Util2;
import app.net.QueryParamParser;

/**
 * 账号密码登录; the password is hashed as RegisterReq hashes it.
 */
public class LoginReq extends BaseReq<UserCurrResp> {
    private final String loginname;
    private final String pwd;

    public LoginReq(String loginname, String pwd) {
        this.loginname = loginname;
        // The salt is the global sign key when QueryParamParser.enabled is set. Otherwise it is
        // the login name, so the same password hashes differently for each account.
        String salt = QueryParamParser.enabled ? QueryParamParser.signKey : loginname;
        // The hash input is "${" + salt + "}" + password; for example, salt user1 and password pw
        // give "${user1}pw". Only the hash is kept.
        this.pwd = Md5Util2.md5("${" + salt + "}" + pwd);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<UserCurrResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("loginname", loginname)
                .append("pwd", pwd);
    }

    @Override
    public String getPath() {
        return "/mytio/user/login.tio_x";
    }
}
