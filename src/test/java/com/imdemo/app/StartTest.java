/*
 * Tests LauncherActivity's start flow. On a first run it shows a protection guide dialog. Agreeing
 * stores the choice, closes the dialog, opens login and finishes the launcher; disagreeing
 * finishes it and starts nothing. The guide's two links open TioBrowserActivity on agreement and
 * privacy pages under the stub server's base URL. With agreement stored and a uid set, the
 * launcher goes to HomeActivity.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.lanrafen.account.feature.login.LoginActivity;
import com.nortanex.androidutils.feature.TioBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.net.BalanceStore;
import app.net.ProtectGuidePrefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Calling get also sets ServerConfig to the stub server, so the guide's links are built on
        // its baseUrl().
        TestServer.get();
    }

    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void firstRunShowsGuideAndAgreeOpensLogin() {
        LauncherActivity activity = launch();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());

        guide.findViewById(R.id.tv_positiveBtn).performClick();

        assertTrue(ProtectGuidePrefs.isAgreed());
        assertFalse(guide.isShowing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        LauncherActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negativeBtn).performClick();

        assertFalse(ProtectGuidePrefs.isAgreed());
        assertTrue(activity.isFinishing());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void guideLinksOpenTheAgreementPages() {
        LauncherActivity activity = launch();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.tv_userProtocol).performClick();
        guide.findViewById(R.id.tv_privatePolicy).performClick();

        // Robolectric hands back the most recently started activity first, so the privacy page
        // comes out before the agreement page.
        Intent second = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent first = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TioBrowserActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(TestServer.get().baseUrl() + "/appinsert/useragreement.html", first.getStringExtra("url"));
        assertEquals(TestServer.get().baseUrl() + "/appinsert/privacy.html", second.getStringExtra("url"));

        // Started with that intent, the browser must load the given url into its WebView.
        TioBrowserActivity browser = Robolectric.buildActivity(TioBrowserActivity.class, first).setup().get();
        assertEquals(first.getStringExtra("url"), Shadows.shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void agreedAndLoggedInGoesHome() {
        // With agreement stored and a uid of 10001 present, the guide is skipped and the launcher
        // goes straight to home.
        ProtectGuidePrefs.setAgreed(true);
        BalanceStore.setUid(10001);
        LauncherActivity activity = launch();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
