package com.nortanex.imclient.model.body.wx;

/**
 * User-system notice; code 33 carries a changed chat item.
 */
public class WxUserSysNtf {
    public int code;
    public WxChatItemInfoResp chatItems;
}
