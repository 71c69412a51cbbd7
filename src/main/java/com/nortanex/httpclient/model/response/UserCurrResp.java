package com.nortanex.httpclient.model.response;

/**
 * 当前用户
 */
public class UserCurrResp {
    public int id;
    public String loginname;
    public String nick;
    public String avatar;
    public String phone;
    public String email;
    public String sign;
    public String invitecode;
    public Object extData;
    /** Session token, sent back by login. */
    public String token;
}
