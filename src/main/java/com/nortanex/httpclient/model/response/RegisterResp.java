package com.nortanex.httpclient.model.response;

/**
 * 注册结果: the new account.
 */
public class RegisterResp {
    public int id;
    public String loginname;
    public String nick;
}
