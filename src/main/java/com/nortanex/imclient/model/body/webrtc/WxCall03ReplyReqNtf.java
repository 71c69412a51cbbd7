package com.nortanex.imclient.model.body.webrtc;

/**
 * A reply given on one of the callee's devices, told to the callee's devices (device 2 = Android).
 */
public class WxCall03ReplyReqNtf {
    public byte result;
    public int fromuid;
    public int touid;
    public int fromdevice;
    public int todevice;
}
