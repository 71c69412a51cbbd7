/*
 * Process-wide debug flag that stays false until some code sets it.
 */
package com.fenretix.sdk.wepay.constant;

public class ConfigConstants {
    public static boolean isDebug = false;
}
