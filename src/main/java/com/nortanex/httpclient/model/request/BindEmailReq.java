package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;

import java.lang.reflect.Type;

import app.net.Md5Util2;
import app.net.QueryParamParser;

/**
 * 绑定邮箱: the mail address becomes the login name of an account with this password, once the
 * code sent to it is given back. The password is hashed as RegisterReq hashes it.
 */
public class BindEmailReq extends BaseReq<Void> {
    private final String email;
    private final String code;
    private final String pwd;
    private final String agreement;

    public BindEmailReq(String email, String code, String pwd, String agreement) {
        this.email = email;
        this.code = code;
        String salt = QueryParamParser.enabled ? QueryParamParser.signKey : email;
        this.pwd = Md5Util2.md5("${" + salt + "}" + pwd);
        this.agreement = agreement;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<Void>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("email", email)
                .append("code", code)
                .append("pwd", pwd)
                .append("agreement", agreement);
    }

    @Override
    public String getPath() {
        return "/mytio/user/bindEmail.tio_x";
    }
}
