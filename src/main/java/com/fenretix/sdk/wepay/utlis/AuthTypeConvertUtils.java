package com.fenretix.sdk.wepay.utlis;

public class AuthTypeConvertUtils {
    /** The screen's auth mode as the API names it: the forced modes are sent as their plain form. */
    public static String authTypeToNetWork(String authType) {
        if ("FACE_SCAN".equals(authType) || "FORCE_FACE_SCAN".equals(authType)) {
            return "FACE_SCAN";
        }
        return "PAY_PASSWORD";
    }
}
