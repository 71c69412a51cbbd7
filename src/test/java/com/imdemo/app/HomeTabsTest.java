/*
 * Robolectric tests of the home screen's contacts and groups tabs, the moments entry in its
 * header, and the IData grouping behind the contacts list. rows and texts force a layout of a
 * RecyclerView and flatten each visible row into its non-empty TextView texts joined by "|", so
 * whole lists compare as string lists; GroupMembersTest reuses rows. The first test goes from
 * contacts to groups, refreshes the groups, opens a group chat and then its info page. The last
 * test feeds IData a mixed list and checks the order build() produces.
 */
package com.imdemo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.feature.group.info.GroupInfoActivity;
import com.lanrafen.chat.feature.home.friend.FriendFragment;
import com.lanrafen.chat.feature.home.friend.adapter.model.IData;
import com.lanrafen.chat.feature.home.group.GroupFragment;
import com.lanrafen.chat.feature.moment.FriendCircleActivity;
import com.lanrafen.chat.feature.session.common.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseListItem;
import app.net.DividerItem;
import app.net.FooterItem;
import app.net.FriendListItem;
import app.net.ItemHolder;
import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /** The texts each laid-out row of the list shows (the TextViews found in it, joined by "|"). */
    static List<String> rows(RecyclerView list) {
        // Measuring and laying out by hand at 1080 × 5000 px creates the row views. The fixed
        // height decides how many rows are attached at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    static String texts(View view) {
        // A TextView returns its own text without a visibility check; only the parent loop below
        // filters hidden or empty children.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                String t = texts(child);
                // Hidden children and empty texts are skipped, and "|" goes only between entries.
                // A row with a name and a count therefore becomes "mine|2人".
                if (child.getVisibility() == View.VISIBLE && !t.isEmpty()) out.append(out.length() == 0 ? "" : "|").append(t);
            }
        }
        return out.toString();
    }

    @Test
    public void homeShowsContactsByLetterAndGroupsTab() {
        StubServer.User me = GroupFixture.login(GroupFixture.user("me"));
        // The nicknames mix upper and lower case and include one non-Latin name, to exercise
        // sorting and the "#" section.
        for (String nick : new String[]{"Zed", "bob", "Amy", "张三", "Ann"}) GroupFixture.api().addFriend(me, GroupFixture.user(nick));
        StubServer.User other = GroupFixture.user("other");
        GroupApi.Group mine = GroupFixture.api().createGroup(me, "mine", other);
        GroupFixture.api().createGroup(other, "theirs", me, GroupFixture.user("x"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FriendFragment friends = (FriendFragment) home.tabs.get(R.id.tab_friend);
        assertTrue(friends.isVisible());
        TestServer.waitFor(() -> friends.presenter.adapter.getItemCount() > 1);
        // Letter headers precede their names, and "bob" sorts under B between the A and Z names.
        // The non-Latin name falls under "#" after the letters, and the footer counts all five
        // contacts.
        assertEquals(List.of("A", "Amy", "Ann", "B", "bob", "Z", "Zed", "#", "张三", "5位联系人"), rows(friends.binding.recyclerView));
        // the line under a row is hidden for the last row of its letter
        RecyclerView list = friends.binding.recyclerView;
        // Child 1 is Amy, followed by Ann under the same letter, so its line shows; child 2 is
        // Ann, the last under A, so its line is gone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.v_line).getVisibility());

        home.findViewById(R.id.tab_group).performClick();
        GroupFragment groups = (GroupFragment) home.tabs.get(R.id.tab_group);
        assertTrue(groups.isVisible() && !friends.isVisible());
        TestServer.waitFor(() -> groups.presenter.adapter.getData().size() == 2);
        List<String> shown = rows(groups.recyclerView);
        // mine holds me and other (2 people), and theirs holds other, me and x (3 people); the
        // footer counts the two groups.
        assertEquals(List.of("mine|2人", "theirs|3人", "2个群聊"), shown);
        // The manager icon shows on mine, which this user created, and not on theirs.
        assertEquals(View.VISIBLE, groups.recyclerView.getChildAt(0).findViewById(R.id.iv_mgrIcon).getVisibility());
        assertEquals(View.GONE, groups.recyclerView.getChildAt(1).findViewById(R.id.iv_mgrIcon).getVisibility());

        GroupFixture.api().createGroup(other, "new", me);
        // Marking the view as refreshing before calling onRefresh gives the wait a state to watch,
        // cleared when the reload ends.
        groups.refreshView.setRefreshing(true);
        groups.onRefresh();
        TestServer.waitFor(() -> !groups.refreshView.isRefreshing());
        // Index 3 is the footer, which follows the three group rows.
        assertEquals("3个群聊", rows(groups.recyclerView).get(3));

        // a group row opens its chat, whose title names the group and opens its info
        groups.recyclerView.getChildAt(0).performClick();
        Intent chat = Shadows.shadowOf(home).getNextStartedActivity();
        // The chat opened from a group row is keyed by "-" plus the group id.
        assertEquals("-" + mine.id, chat.getStringExtra(SessionActivity.EXTRA_CHAT_LINK_ID));
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, chat).setup().get();
        TextView title = session.findViewById(R.id.tv_title);
        // The title is filled asynchronously, so the test waits for the group name before clicking
        // it.
        TestServer.waitFor(() -> "mine".contentEquals(title.getText()));
        title.performClick();
        Intent info = Shadows.shadowOf(session).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(mine.id, info.getStringExtra("groupId"));
    }

    @Test
    public void headerMomentsOpensTheMomentsFeed() {
        GroupFixture.login(GroupFixture.user("mo"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_moment).performClick();
        assertEquals(FriendCircleActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a bare list item whose first setData argument, read back as getGroupId, and whose
     * data are both the given string. null yields an item without a group.
     */
    private static BaseListItem<String> row(String group) {
        return new BaseListItem<String>() {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public void bindItem(ItemHolder holder, int position, String data) {
            }
        }.setData(group, group);
    }

    @Test
    public void groupedListOrdersGroupsKeepsFootersLastAndDropsDividers() {
        IData data = new IData();
        FriendListItem b1 = (FriendListItem) new FriendListItem().setData("B", null);
        FriendListItem b2 = (FriendListItem) new FriendListItem().setData("B", null);
        FooterItem footer = (FooterItem) new FooterItem().setData(null, "n");
        data.add(footer);
        data.add(row(null));
        data.add(b1);
        data.add(new DividerItem());
        data.add(row("#"));
        data.add(row("A"));
        data.add(b2);
        data.build();

        // Seven items went in and six came out: build drops the divider.
        assertEquals(6, data.size());
        // Groups come out ordered A, B, "#", then the null group, with the footer last even though
        // it was added first. The two B items keep their insertion order.
        assertEquals("A", data.get(0).getGroupId());
        assertTrue(data.get(1) == b1 && data.get(2) == b2);
        assertEquals("#", data.get(3).getGroupId());
        assertEquals(null, data.get(4).getGroupId());
        assertTrue(data.get(5) == footer);
        // Only the last item of each group is marked lastInGroup, so b1, followed by b2 in B, is
        // not.
        assertTrue(!b1.lastInGroup && b2.lastInGroup);
        // getGroupIds lists only the named groups, while the position map also records the null
        // group, at index 4.
        assertArrayEquals(new String[]{"A", "B", "#"}, data.getGroupIds());
        assertEquals(Integer.valueOf(3), data.getGroupPositionMap().get("#"));
        assertEquals(Integer.valueOf(4), data.getGroupPositionMap().get(null));
    }
}
