package com.nortanex.imclient.model.body.webrtc;

/**
 * The callee's reply to the caller: result 1 accepted, 2 rejected (with a reason).
 */
public class WxCall04ReplyNtf {
    public int fromuid;
    public int touid;
    public byte result;
    public String reason;
}
