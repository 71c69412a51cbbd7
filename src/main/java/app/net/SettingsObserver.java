/*
 * A content observer that, on each change, re-reads a value through com.xiaomi.push.service.aw and
 * stores it in the PushController. Once the stored value is non-zero it unregisters itself, then
 * calls onSettingEnabled if com.xiaomi.push.az.b returns true.
 */
package app.net;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {

    public final PushController controller;

    public SettingsObserver(PushController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        PushController.setSettingValue(this.controller, com.xiaomi.push.service.aw.a(PushController.getContext(this.controller)).a());
        if (PushController.getSettingValue(this.controller).intValue() != 0) {
            // With a zero value the observer keeps listening; with a non-zero value this change is
            // the last one it handles.
            PushController.getContext(this.controller).getContentResolver().unregisterContentObserver(this);
            if (com.xiaomi.push.az.b(PushController.getContext(this.controller))) {
                this.controller.onSettingEnabled();
            }
        }
    }
}
