/*
 * Checks SettingsObserver together with PushController: one change notification on the global
 * "push_setting" URI must leave the controller with value 1 and push enabled, and must remove the
 * observer from the content resolver.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.net.PushController;
import app.net.SettingsObserver;

@RunWith(RobolectricTestRunner.class)
public class PushInternalsTest {

    @Test
    public void settingsObserverEnablesPushOnceAndStopsWatching() {
        Application app = RuntimeEnvironment.getApplication();
        Uri setting = Settings.Global.getUriFor("push_setting");
        PushController controller = new PushController(app);
        SettingsObserver observer = new SettingsObserver(controller, new Handler(Looper.getMainLooper()));
        // Registering first matters, because the assertion below expects the observer to
        // unregister itself.
        app.getContentResolver().registerContentObserver(setting, false, observer);

        // onChange is called directly, so no setting is written and no content notification is
        // delivered.
        observer.onChange(false);

        assertEquals(Integer.valueOf(1), controller.settingValue);
        assertTrue(controller.enabled);
        assertTrue(Shadows.shadowOf(app.getContentResolver()).getContentObservers(setting).isEmpty());
    }
}
