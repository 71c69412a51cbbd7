package com.nortanex.httpclient.model.response;

/**
 * 重置密码前置校验: the token the reset itself must carry.
 */
public class ResetPwdBeforeResp {
    private String token;

    public String getToken() {
        return token;
    }
}
