package com.nortanex.httpclient.model.response;

/**
 * 用户信息
 */
public class UserInfoResp {
    public int id;
    public String nick;
    public String avatar;
    public String sign;
    /** My remark for this user, null when none. */
    public String remarkname;
    /** Whether this user is my friend. */
    public boolean isfriend;
}
