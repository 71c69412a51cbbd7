package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortanex.httpclient.model.request.NoDisturbReq;

/**
 * A chat's do-not-disturb switch (type 1 a friend chat, 2 a group chat), kept on the device and
 * sent to the server; and the group features this build offers.
 */
public class GroupSettings {

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("tio_group_settings", Context.MODE_PRIVATE);
    }

    public static boolean isNoDisturb(int type, String id) {
        return prefs().getBoolean("noDisturb_" + type + "_" + id, false);
    }

    public static void setNoDisturb(int type, String id, boolean on) {
        prefs().edit().putBoolean("noDisturb_" + type + "_" + id, on).apply();
    }

    /** Tells the server; a refusal is shown and the stored switch stays as set. */
    public static void updateNoDisturb(int type, String chatId, boolean on) {
        new NoDisturbReq(chatId, on ? "1" : "2").post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    /** Called as statics. */
    public static class Settings {
        /** Whether members may set their own nick in a group. */
        public static boolean isGroupNickEnabled() {
            return true;
        }
    }
}
