package com.nortanex.imclient.model.body.webrtc;

/**
 * The other side hung up.
 */
public class WxCall14EndNtf {
    public int fromuid;
}
