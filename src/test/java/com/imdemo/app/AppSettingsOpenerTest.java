/*
 * Checks, under Robolectric, that opening app settings for the running package starts the system
 * application-details screen, with a package URI built from that package name.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.net.AppSettingsOpener;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsOpenerTest {

    @Test
    public void opensThisAppsSettingsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This check ties the test to this app's own resources, so the package name passed below
        // is the app's.
        assertEquals("IMDemo", activity.getString(R.string.app_name));

        AppSettingsOpener.openAppSettings(activity, activity.getPackageName());

        // Robolectric records started activities instead of launching them, so the next one is the
        // intent just fired.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.imdemo.app", started.getDataString());
    }
}
