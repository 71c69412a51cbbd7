package app.net;

/**
 * Stand-in for the Baidu location SDK's readiness flag that LocationCheckTask reads: ready means
 * every run checks; a test or the start sets it.
 */
public class LocationStatus {
    public static boolean ready;

    public static boolean isReady() {
        return ready;
    }
}
