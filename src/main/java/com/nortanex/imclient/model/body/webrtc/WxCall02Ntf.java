package com.nortanex.imclient.model.body.webrtc;

/**
 * A call invite: who calls whom, type 1 audio or 2 video.
 */
public class WxCall02Ntf {
    public int fromuid;
    public int touid;
    public byte type;
}
