/*
 * Registers a new account. The constructors store the login name and nickname, replace the plain
 * password with an MD5 digest, and fill in the agreement, code and invite code. getParams sends
 * all six to the register endpoint, and the reply is read as a BaseResp holding a RegisterResp.
 */
package com.nortanex.httpclient.model.request;

import com.google.gson.reflect.TypeToken;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.RegisterResp;

import java.lang.reflect.Type;

import app.net.Md5Util2;
import app.net.QueryParamParser;

public class RegisterReq extends BaseReq<RegisterResp> {

    private String loginname;
    private String nick;
    private String pwd;
    private String agreement;
    private String code;
    private String invitecode;

    public RegisterReq(String loginname, String nick, String pwd) {
        // The three-argument form sets agreement to "on".
        this(loginname, nick, pwd, "on");
    }

    public RegisterReq(String loginname, String nick, String pwd, String agreement) {
        this.loginname = loginname;
        this.nick = nick;
        // The salt inside "${...}" depends on QueryParamParser.enabled at construction time: it is
        // QueryParamParser.signKey when the flag is set, otherwise the login name. For example,
        // loginname "user1" with pwd "123" hashes "${user1}123". Changing the flag later does not
        // alter a request already built.
        if (QueryParamParser.enabled) {
            this.pwd = Md5Util2.md5("${" + QueryParamParser.signKey + "}" + pwd);
        } else {
            this.pwd = Md5Util2.md5("${" + loginname + "}" + pwd);
        }
        this.agreement = agreement;
    }

    public RegisterReq(String loginname, String nick, String pwd, String agreement, String code, String invitecode) {
        // This chains to the four-argument constructor, so the password is hashed the same way. In
        // the shorter forms, code and invitecode stay null.
        this(loginname, nick, pwd, agreement);
        this.code = code;
        this.invitecode = invitecode;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<BaseResp<RegisterResp>>() {
        }.getType();
    }

    @Override
    public TioMap<String, String> getParams() {
        return TioMap.getParamMap()
                .append("loginname", loginname)
                .append("nick", nick)
                .append("pwd", pwd)
                .append("agreement", agreement)
                .append("code", code)
                .append("invitecode", invitecode);
    }

    @Override
    public String getPath() {
        return "/mytio/register/1.tio_x";
    }
}
