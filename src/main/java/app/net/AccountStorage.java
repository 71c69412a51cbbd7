/*
 * Stores the login name under one fixed key in KeyValueStore and reads it back, giving null when
 * absent.
 */
package app.net;

// 用户持久化
public class AccountStorage {
    private static final String loginName = "TioAccountKey_loginName";

    public static void saveLoginName(String name) {
        KeyValueStore.putString(loginName, name, true);
    }

    public static String getLoginName() {
        return KeyValueStore.getString(loginName, null);
    }
}
