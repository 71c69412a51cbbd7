package app.net;

/**
 * Account values kept for the session.
 */
public class BalanceStore {
    /** The server's time in ms, -1 while unknown. */
    private static long serverTime = -1;

    public static long getServerTime() {
        return serverTime;
    }
}
