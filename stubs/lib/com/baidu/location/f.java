package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's service clock that app.net.LocationCheckTask reads: d()
 * gives the current time in milliseconds.
 */
public class f {
    public static long d() {
        return System.currentTimeMillis();
    }
}
