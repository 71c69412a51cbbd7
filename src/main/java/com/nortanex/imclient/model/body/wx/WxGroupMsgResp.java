package com.nortanex.imclient.model.body.wx;

/**
 * A page of group messages as the IM server answers it. Only GroupMsgHolder names it.
 */
public class WxGroupMsgResp {
}
