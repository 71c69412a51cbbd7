package com.fenretix.sdk.wepay.net.bean;

public class ErrorCode {
    /** Wrong pay password. */
    public static final String EJ0000302 = "EJ0000302";
    /** Face not recognised. */
    public static final String EJ0000312 = "EJ0000312";
}
