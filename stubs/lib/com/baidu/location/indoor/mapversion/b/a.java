package com.baidu.location.indoor.mapversion.b;

/**
 * Stand-in for the Baidu location SDK's indoor map cache that app.net.PrefixFileFilter asks: its
 * files are named "<building>_<version>_...", and d(cache, building) gives "<building>_<version>".
 */
public class a {
    public final String version;

    public a(String version) {
        this.version = version;
    }

    public static String d(a cache, String building) {
        return building + "_" + cache.version;
    }
}
