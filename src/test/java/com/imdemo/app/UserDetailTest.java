package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanrafen.chat.feature.user.detail.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.UserApi;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @Test
    public void showsTheUserAndSendsAFriendRequestOnce() {
        StubServer.User me = MeSupport.login("asker");
        StubServer.User other = TestServer.addUser("other", "x");
        other.nick = "老王";
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra(UserDetailActivity.EXTRA_UID, String.valueOf(other.id))).setup().get();
        TestServer.waitFor(() -> page.userInfo != null);
        assertEquals("老王", page.getTitle().toString());

        View add = new View(page);
        page.presenter.sendFriendApply(String.valueOf(other.id), "你好", add);
        TestServer.waitFor(add::isEnabled);
        UserApi.FriendApply apply = UserApi.of(TestServer.get()).applies.get(0);
        assertTrue(apply.fromuid == me.id && apply.touid == other.id && "你好".equals(apply.greet));
        assertEquals("好友申请已发送", MeSupport.toast());

        page.presenter.sendFriendApply(String.valueOf(other.id), "你好", add);
        TestServer.waitFor(() -> "已发送过好友申请".equals(MeSupport.toast()));
        assertEquals(1, UserApi.of(TestServer.get()).applies.size());
    }

    @Test
    public void unknownUserShowsTheServerMessage() {
        MeSupport.login("asker2");
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra(UserDetailActivity.EXTRA_UID, "1")).setup().get();
        TestServer.waitFor(() -> "用户不存在".equals(MeSupport.toast()));
        assertEquals(null, page.userInfo);
    }
}
