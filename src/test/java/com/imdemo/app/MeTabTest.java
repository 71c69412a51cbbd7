/*
 * Exercises HomeActivity's me tab under Robolectric, with a user logged in through MeSupport. The
 * first test checks what the tab fills in: nick, invite code, the uid in BalanceStore and the
 * cached phone. It then clicks each row and compares the activity it started. The second test
 * changes the nick through CurrDetailActivity while home is paused and stopped, then expects the
 * tab to show it after restart. It also edits the user record directly and expects the tab to show
 * that change after switching away and back.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanrafen.chat.feature.curr.detail.CurrDetailActivity;
import com.lanrafen.chat.feature.daily.sign.DailySignActivity;
import com.lanrafen.chat.feature.realname.RealnameAuthActivity;
import com.lanrafen.chat.feature.settings.SettingsActivity;
import com.nortanex.wallet.feature.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.net.BalanceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsMeAndOpensItsRows() {
        StubServer.User me = MeSupport.login("metab");
        // These are changed on the user record after login, so the assertions below expect them
        // rather than the login name.
        me.nick = "小明";
        me.phone = "13800000000";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_user).performClick();
        TextView nick = home.findViewById(R.id.nick);

        // The profile arrives asynchronously. The later assertions run only after the nick shows,
        // relying on the same load having filled the other fields.
        TestServer.waitFor(() -> "小明".contentEquals(nick.getText()));
        assertEquals("邀请码：" + me.invitecode, ((TextView) home.findViewById(R.id.invite_code)).getText().toString());
        assertEquals(me.id, BalanceStore.getUid());
        // The phone must also be cached in the "tio_curr_user" preferences under the key "phone".
        assertEquals("13800000000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tio_curr_user", Context.MODE_PRIVATE).getString("phone", null));

        // rows and pages are parallel arrays: the row at index i must open the activity at index
        // i, so a new row needs its page added at the same index.
        int[] rows = {R.id.daily_sign, R.id.realname_auth, R.id.asset, R.id.settings, R.id.wallet};
        Class<?>[] pages = {DailySignActivity.class, RealnameAuthActivity.class, CurrDetailActivity.class,
                SettingsActivity.class, WalletActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the queued intent, so each check sees only the
            // launch caused by that click.
            assertEquals(pages[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabShowsANickChangedElsewhere() {
        StubServer.User me = MeSupport.login("metab2");
        // The controller is kept so the test can pause, stop and later restart home as if the
        // profile page covered it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tab_user).performClick();
        TextView nick = home.findViewById(R.id.nick);
        // Before any edit, the tab shows the login name as the nick.
        TestServer.waitFor(() -> "metab2".contentEquals(nick.getText()));

        // my profile, opened from the avatar, changes the nick; home resumes on the me tab
        home.findViewById(R.id.avatar).performClick();
        // Home goes to the background before the profile page is built, matching the real order,
        // so the later restart is what must bring in the new nick.
        controller.pause().stop();
        // The profile page is built from the intent home queued on the avatar click.
        CurrDetailActivity page = Robolectric.buildActivity(CurrDetailActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "metab2".contentEquals(page.binding.tvNick.getText()));
        page.findViewById(R.id.rl_nick).performClick();
        // The latest dialog is the nick editor opened by the rl_nick click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("新昵称");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Waiting on the user record proves the save reached the server before home comes back.
        TestServer.waitFor(() -> "新昵称".equals(me.nick));
        controller.restart().resume();
        TestServer.waitFor(() -> "新昵称".contentEquals(nick.getText()));

        // the me tab shown again after another tab
        me.nick = "小明";
        home.findViewById(R.id.tab_friend).performClick();
        home.findViewById(R.id.tab_user).performClick();
        // Changing only the server record and re-showing the tab means selecting the tab itself
        // must reload the profile.
        TestServer.waitFor(() -> "小明".contentEquals(nick.getText()));
    }
}
