/*
 * Outcome values of the answers' status fields, as plain strings.
 */
package com.fenretix.sdk.wepay.net.bean;

public class Status {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    public static final String PROCESS = "PROCESS";
    public static final String CLOSE = "CLOSE";
}
