package com.nortanex.httpclient.model.response;

/**
 * A user as another user sees them: the remark name is the viewer's own for this user.
 */
public class UserInfoResp {
    public int id;
    public String nick;
    public String avatar;
    public String remarkname;
}
