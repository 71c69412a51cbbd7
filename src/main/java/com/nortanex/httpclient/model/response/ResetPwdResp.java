package com.nortanex.httpclient.model.response;

/**
 * 重置密码结果 (no field is read).
 */
public class ResetPwdResp {
}
