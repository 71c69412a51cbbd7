package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The logged-in user: uid, login name and session token, kept across starts. uid 0 means nobody
 * is logged in.
 */
public class BalanceStore {
    private static final String PREFS = "tio_curr_user";
    /** The server's time in ms, -1 while unknown. */
    private static long serverTime = -1;

    public static long getServerTime() {
        return serverTime;
    }

    /** Keeps the time of a server answer (its Date header); an answer without one changes nothing. */
    public static void setServerTime(Date date) {
        if (date != null) serverTime = date.getTime();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getUid() {
        return prefs().getLong("uid", 0);
    }

    public static long currentUid() {
        return getUid();
    }

    public static long getCurrentUid() {
        return getUid();
    }

    public static void setUid(long uid) {
        prefs().edit().putLong("uid", uid).apply();
    }


    public static void setPhone(String phone) {
        prefs().edit().putString("phone", phone).apply();
    }

    public static void setEmail(String email) {
        prefs().edit().putString("email", email).apply();
    }

    /** The user's extra data as a JSON string. */
    public static void setExtData(String extData) {
        prefs().edit().putString("extData", extData).apply();
    }

    public static String getLoginName() {
        return prefs().getString("loginname", null);
    }

    public static void setLoginName(String loginName) {
        prefs().edit().putString("loginname", loginName).apply();
    }

    public static String getToken() {
        return prefs().getString("token", null);
    }

    public static void setToken(String token) {
        prefs().edit().putString("token", token).apply();
    }

    /** The wallet balance in cents, as the server last gave it. */
    public static long getBalance() {
        return prefs().getLong("balance", 0);
    }

    public static void setBalance(long balance) {
        prefs().edit().putLong("balance", balance).apply();
    }
}
