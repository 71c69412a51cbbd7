package app.net;

import android.content.Context;

/**
 * Stand-in for the push SDK's controller that SettingsObserver reports to: it keeps the context,
 * the last setting value read and whether push was enabled.
 */
public class PushController {
    public final Context context;
    public Integer settingValue;
    public boolean enabled;

    public PushController(Context context) {
        this.context = context;
    }

    public static Context getContext(PushController controller) {
        return controller.context;
    }

    public static void setSettingValue(PushController controller, Integer value) {
        controller.settingValue = value;
    }

    public static Integer getSettingValue(PushController controller) {
        return controller.settingValue;
    }

    public void onSettingEnabled() {
        enabled = true;
    }
}
