package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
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

import app.net.BalanceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsMeAndOpensItsRows() {
        StubServer.User me = MeSupport.login("metab");
        me.nick = "小明";
        me.phone = "13800000000";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_user).performClick();
        TextView nick = home.findViewById(R.id.nick);

        TestServer.waitFor(() -> "小明".contentEquals(nick.getText()));
        assertEquals("邀请码：" + me.invitecode, ((TextView) home.findViewById(R.id.invite_code)).getText().toString());
        assertEquals(me.id, BalanceStore.getUid());
        assertEquals("13800000000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tio_curr_user", Context.MODE_PRIVATE).getString("phone", null));

        int[] rows = {R.id.daily_sign, R.id.realname_auth, R.id.asset, R.id.settings, R.id.wallet};
        Class<?>[] pages = {DailySignActivity.class, RealnameAuthActivity.class, CurrDetailActivity.class,
                SettingsActivity.class, WalletActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
