/*
 * Reads and writes string values in a private SharedPreferences file named by prefsName, which is
 * fetched from the application context on every call.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Public and mutable, so changing it points all later reads and writes at a different file.
     */
    public static String prefsName = "tio_http_preferences";//保存配置的名称
    public static SharedPreferences.Editor prefsEditor;


    public static SharedPreferences getPrefs() {
        // Throws when Utils.getApp() returns no context, instead of handing back null.
        Context context = com.blankj.utilcode.util.Utils.getApp();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        // 获取配置文件并读取数据
        return getPrefs().getString(key, defaultValue);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is ignored.
     */
    public static void putString(String key, String value) {
        // 获取配置文件的编辑器
        prefsEditor = getPrefs().edit();
        // 保存数据
        prefsEditor.putString(key, value);
        // 提交保存
        prefsEditor.commit();
    }


}
