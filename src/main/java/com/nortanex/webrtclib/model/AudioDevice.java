package com.nortanex.webrtclib.model;

/**
 * Where call audio plays.
 */
public enum AudioDevice {
    SPEAKER, RECEIVER, HEADSET
}
