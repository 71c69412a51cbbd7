/*
 * Exercises the user detail screen from several entry points against the stub server. open builds
 * the activity and waits until userInfo has loaded, and text reads a TextView's content by id. The
 * tests cover a friend reached from the contacts tab (call and chat buttons, then back from the
 * chat title), a stranger receiving a one-time friend request, an unknown uid, and a member of a
 * group whose settings forbid adding friends.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrafen.chat.feature.home.friend.FriendFragment;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.lanrafen.chat.feature.webrtc.feature.videoreq.CallVideoReqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.net.CallVideoReqPresenter;
import stubserver.GroupApi;
import stubserver.StubServer;
import stubserver.UserApi;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    private static UserDetailActivity open(Intent intent) {
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // Loading is asynchronous, so no field may be read before userInfo is set; an unknown uid
        // never sets it, which is why that test builds the activity without this helper.
        TestServer.waitFor(() -> page.userInfo != null);
        return page;
    }

    private static String text(UserDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsRowOpensTheFriendsDetailAndOurChat() {
        StubServer.User me = GroupFixture.login(GroupFixture.user("me"));
        StubServer.User friend = GroupFixture.user("老王");
        friend.sign = "hello";
        GroupFixture.api().addFriend(me, friend);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FriendFragment friends = (FriendFragment) home.tabs.get(R.id.tab_friend);
        // The test waits for more than one item and clicks the child at index 1 as the friend's
        // row; rows() binds the visible rows first so getChildAt finds them.
        TestServer.waitFor(() -> friends.presenter.adapter.getItemCount() > 1);
        HomeTabsTest.rows(friends.binding.recyclerView);
        friends.binding.recyclerView.getChildAt(1).performClick();

        UserDetailActivity page = open(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("老王", text(page, R.id.tv_nick));
        assertEquals("hello", text(page, R.id.tv_sign));
        // For an existing friend the add button is hidden while call and chat are offered.
        assertEquals(View.GONE, page.findViewById(R.id.btn_add).getVisibility());
        page.findViewById(R.id.btn_call).performClick();
        Intent call = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CallVideoReqActivity.class.getName(), call.getComponent().getClassName());
        // The call intent carries the friend's uid as an int and marks this side as the caller.
        assertEquals(friend.id, call.getIntExtra(CallVideoReqPresenter.EXTRA_UID, 0));
        assertTrue(call.getBooleanExtra(CallVideoReqPresenter.EXTRA_CALLER, false));
        page.findViewById(R.id.btn_chat).performClick();
        Intent chat = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        // Chat opens with the uid as a string and the P2P session type.
        assertEquals(String.valueOf(friend.id), chat.getStringExtra(SessionActivity.EXTRA_CHAT_LINK_ID));
        assertEquals("P2P", chat.getStringExtra(SessionActivity.EXTRA_SESSION_TYPE));

        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, chat).setup().get();
        TextView title = session.findViewById(R.id.tv_title);
        // The session title fills in asynchronously with the friend's nick; tapping it opens the
        // detail screen again for the same uid.
        TestServer.waitFor(() -> "老王".contentEquals(title.getText()));
        title.performClick();
        Intent back = Shadows.shadowOf(session).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(String.valueOf(friend.id), back.getStringExtra(UserDetailActivity.EXTRA_UID));
    }

    @Test
    public void showsTheUserAndSendsAFriendRequestOnce() {
        StubServer.User me = MeSupport.login("asker");
        StubServer.User other = TestServer.addUser("other", "x");
        other.nick = "老王";
        UserDetailActivity page = open(new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra(UserDetailActivity.EXTRA_UID, String.valueOf(other.id)));
        assertEquals("老王", page.getTitle().toString());
        assertEquals("老王", text(page, R.id.tv_nick));
        // A user who is not a friend gets neither chat nor call, only the add button.
        assertEquals(View.GONE, page.findViewById(R.id.btn_chat).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_call).getVisibility());

        View add = page.findViewById(R.id.btn_add);
        add.performClick();
        // The button is disabled at once on click and enabled again when the request returns, so a
        // second tap cannot send while one is in flight.
        assertFalse(add.isEnabled());
        TestServer.waitFor(() -> add.isEnabled() && add.getVisibility() == View.VISIBLE);
        UserApi.FriendApply apply = UserApi.of(TestServer.get()).applies.get(0);
        // The stored application has the right sender and recipient and the default greeting text.
        assertTrue(apply.fromuid == me.id && apply.touid == other.id && "你好，我想加你为好友".equals(apply.greet));
        assertEquals("好友申请已发送", MeSupport.toast());

        // A second tap is answered with the server's already-sent message and no second
        // application is stored.
        add.performClick();
        TestServer.waitFor(() -> "已发送过好友申请".equals(MeSupport.toast()));
        assertEquals(1, UserApi.of(TestServer.get()).applies.size());
    }

    @Test
    public void unknownUserShowsTheServerMessage() {
        MeSupport.login("asker2");
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserDetailActivity.class).putExtra(UserDetailActivity.EXTRA_UID, "1")).setup().get();
        // For uid 1 the server's error text is shown as a toast and userInfo stays null.
        TestServer.waitFor(() -> "用户不存在".equals(MeSupport.toast()));
        assertEquals(null, page.userInfo);
    }

    @Test
    public void groupThatForbidsAddingOffersNoFriendRequest() {
        StubServer.User ann = GroupFixture.user("ann");
        GroupApi.Group g = GroupFixture.api().createGroup(GroupFixture.user("own"), "club", GroupFixture.login(GroupFixture.user("me")), ann);
        // friendflag 2 on the group hides the add button on detail screens opened from its member
        // list.
        g.flags.put("friendflag", 2);
        // Index 2 of the member list is ann; the detail screen is started through the application,
        // so its intent is read from the application's shadow.
        GroupInfoTest.open(g).views.rvMemberList.getChildAt(2).performClick();
        UserDetailActivity page = open(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ann", text(page, R.id.tv_nick));
        assertEquals(View.GONE, page.findViewById(R.id.btn_add).getVisibility());
    }
}
