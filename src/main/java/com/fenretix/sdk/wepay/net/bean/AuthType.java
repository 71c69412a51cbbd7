package com.fenretix.sdk.wepay.net.bean;

/** The business a host starts, passed to evoke by its name. */
public enum AuthType {
    RECHARGE
}
