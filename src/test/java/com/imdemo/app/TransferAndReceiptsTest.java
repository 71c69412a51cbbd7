/*
 * Drives two group screens and the group request classes against the in-process stub server. The
 * transfer test fills a group with 24 other members, waits for the first page, binds rows to pull
 * the next page, filters by search text and taps a row to hand over ownership, then checks the
 * roles and the toast. The read-receipt test marks 22 of 25 members as having read a message and
 * checks the dialog's tab counts, its load-more control and the unread tab. The last test sends
 * pin, unpin and read-count requests first as a plain member, then as the owner.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrafen.chat.feature.group.transfergroup.TransferGroupActivity;
import com.lanrafen.chat.feature.group.transfergroup.fragment.TransferGroupFragment;
import com.nortanex.httpclient.model.request.MsgReadCountReq;
import com.nortanex.httpclient.model.request.PinGroupMsgReq;
import com.nortanex.httpclient.model.request.UnpinGroupMsgReq;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.httpclient.model.response.MsgReadCountItem;
import com.nortanex.httpclient.model.response.PinGroupMsgResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.net.GroupMsgReadDialog;
import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TransferAndReceiptsTest {

    @Test
    public void transferListsPagedMembersWithoutMeAndTapMakesOwner() {
        StubServer.User me = GroupFixture.login(GroupFixture.user("me"));
        GroupApi.Group g = GroupFixture.api().createGroup(me, "g");
        // 23 numbered members plus Ann make 24 members besides the caller, more than fit on the
        // first page.
        for (int i = 0; i < 23; i++) GroupFixture.api().join(g, GroupFixture.user("m" + i).id, GroupApi.MEMBER);
        StubServer.User ann = GroupFixture.user("Ann");
        GroupFixture.api().join(g, ann.id, GroupApi.MEMBER);

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TransferGroupActivity.class).putExtra("groupId", g.id);
        Activity activity = Robolectric.buildActivity(TransferGroupActivity.class, intent).setup().get();
        TransferGroupFragment fragment = (TransferGroupFragment) ((TransferGroupActivity) activity).getSupportFragmentManager().getFragments().get(0);
        // The first load shows 19 rows; once the next page arrives all 24 other members are
        // listed, and the loop below checks that none of them is the caller.
        TestServer.waitFor(() -> fragment.adapter.getData().size() == 19);
        HomeTabsTest.rows(fragment.recyclerView); // binding the last row asks for the next page
        TestServer.waitFor(() -> fragment.adapter.getData().size() == 24);
        for (GroupUserListResp.GroupMember m : fragment.adapter.getData()) assertTrue(m.uid != me.id);

        ((android.widget.EditText) activity.findViewById(R.id.et_search)).setText("an");
        TestServer.waitFor(() -> fragment.adapter.getData().size() == 1);
        List<String> rows = HomeTabsTest.rows(fragment.recyclerView);
        assertEquals(List.of("Ann"), rows);

        // Tapping the row transfers ownership and the activity finishes after the reply, so
        // waiting on isFinishing keeps the assertions after the change.
        fragment.recyclerView.getChildAt(0).performClick();
        TestServer.waitFor(activity::isFinishing);
        // The owner uid and both roles are read directly from stub server state: the old owner is
        // now a plain member.
        assertEquals(ann.id, g.uid);
        assertEquals(GroupApi.OWNER, g.members.get(ann.id).grouprole);
        assertEquals(GroupApi.MEMBER, g.members.get(me.id).grouprole);
        assertEquals("已将群主转让给Ann", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readDialogShowsTabsWithCountsAndPages() {
        StubServer.User me = GroupFixture.login(GroupFixture.user("sender"));
        GroupApi.Group g = GroupFixture.api().createGroup(me, "g");
        GroupApi.Msg msg = GroupFixture.api().addMsg(g, me.id, "hello");
        for (int i = 0; i < 25; i++) {
            StubServer.User u = GroupFixture.user("r" + i);
            GroupFixture.api().join(g, u.id, GroupApi.MEMBER);
            // Only r0 to r21 read the message, giving 22 read and 3 unread (r22 to r24); each read
            // time is one millisecond later than the one before.
            if (i < 22) GroupFixture.api().read(msg, u.id, 1_700_000_000_000L + i);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The group is addressed by its id with a leading minus sign, the same form the pin and
        // read-count requests below use.
        GroupMsgReadDialog dialog = new GroupMsgReadDialog(activity, "-" + g.id, msg.mid);
        dialog.showCancelable(activity);
        // The first read page holds 20 of the 22 readers, so the more control is visible; clicking
        // it loads the last 2 and hides it.
        TestServer.waitFor(() -> dialog.items.size() == 20 && dialog.unreadTotal == 3);
        assertEquals("已读 22", dialog.readTab.getText().toString());
        assertEquals("未读 3", dialog.unreadTab.getText().toString());
        assertEquals(View.VISIBLE, dialog.moreView.getVisibility());

        dialog.moreView.performClick();
        TestServer.waitFor(() -> dialog.items.size() == 22);
        assertEquals(View.GONE, dialog.moreView.getVisibility());

        // Switching tabs replaces the list with the 3 unread members, r22 first, and the empty
        // view stays hidden because the list is not empty.
        dialog.unreadTab.performClick();
        TestServer.waitFor(() -> dialog.items.size() == 3);
        assertEquals("r22", dialog.items.get(0).nick);
        assertEquals(View.GONE, dialog.emptyView.getVisibility());
    }

    @Test
    public void pinNeedsAManagerAndReadCountsFollowReads() {
        StubServer.User owner = GroupFixture.user("o");
        StubServer.User member = GroupFixture.user("m");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "g", member);
        GroupApi.Msg msg = GroupFixture.api().addMsg(g, owner.id, "look");
        // Member m reading the message gives it a read count of 1.
        GroupFixture.api().read(msg, member.id, 1L);

        GroupFixture.login(member);
        // A plain member's pin fails with the server's no-permission text, but the same member may
        // still fetch the read count.
        assertEquals("failed: 没有权限", GroupFixture.send(new PinGroupMsgReq("-" + g.id, msg.mid)));
        List<?> counts = (List<?>) GroupFixture.send(new MsgReadCountReq("-" + g.id, msg.mid));
        assertEquals(1, ((MsgReadCountItem) counts.get(0)).count);

        GroupFixture.login(owner);
        // As owner the pin succeeds, returns the message text as its preview and stores the
        // message id on the group; unpinning sets it back to null.
        PinGroupMsgResp pinned = (PinGroupMsgResp) GroupFixture.send(new PinGroupMsgReq("-" + g.id, msg.mid));
        assertEquals("look", pinned.pinnedPreview);
        assertEquals(msg.mid, g.pinnedMsgId);
        assertEquals("ok", GroupFixture.send(new UnpinGroupMsgReq("-" + g.id)));
        assertEquals(null, g.pinnedMsgId);
    }
}
