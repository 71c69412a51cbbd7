package com.nortanex.imclient.model.body.webrtc;

/**
 * The caller cancelled the call before it was answered.
 */
public class WxCall02_2CancelNtf {
    public int fromuid;
}
