/*
 * Robolectric tests of GroupMgrActivity, the group management page. They check that its switches,
 * labels and row visibility follow the stub server's group settings for an owner, an admin and a
 * plain member, and that changes reach the server. open starts the page the way the app does and
 * waits until both the auto-delete label and the muted count have text. Tests then click bindings
 * and poll server-side Group fields or flags with TestServer.waitFor, because every change travels
 * asynchronously. pick chooses an entry in whichever option dialog was shown last.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrafen.chat.feature.group.member.GroupMemberActivity;
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity;
import com.lanrafen.chat.feature.group.silent.SilentMgrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupMgrTest {

    /** Starts the page as the app does and waits for the group info and the muted count. */
    private static GroupMgrActivity open(GroupApi.Group g) {
        // start needs an activity to launch from. The intent it fires is captured from this host
        // and then built into the real page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMgrActivity.start(host, g.id);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        GroupMgrActivity page = Robolectric.buildActivity(GroupMgrActivity.class, intent).setup().get();
        // The page counts as loaded only when both labels are filled; asserting earlier would see
        // the layout's initial state.
        TestServer.waitFor(() -> page.binding.tvAutoDelete.length() > 0 && page.binding.tvForbiddenNum.length() > 0);
        return page;
    }

    /**
     * Taps the given row of the list in the latest dialog. An item view is built for the row
     * because performItemClick takes one, and the position doubles as the item id.
     */
    private static void pick(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_group_autodel);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void ownerSeesTheServersSettingsAndChangesThem() {
        StubServer.User owner = GroupFixture.login(GroupFixture.user("owner"));
        StubServer.User ann = GroupFixture.user("ann");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "team", ann);
        // These values are checked against the switches below. exitflag 2 shows tvSwitchExit
        // checked, while nameeditflag 2 shows tvSwitchNameEdit unchecked, so each switch has its
        // own mapping.
        g.flags.put("exitflag", 2);
        g.flags.put("nameeditflag", 2);
        // 86400 seconds is one day and yields the one-day label. The 30-second interval fills the
        // interval label and turns its switch on.
        g.groupautodelttl = 86400;
        g.membermsgsintervalsec = 30;
        // One muted member makes the forbidden count read one person.
        g.members.get(ann.id).muted = true;

        GroupMgrActivity page = open(g);
        assertTrue(page.binding.switchInvite.isChecked());
        assertTrue(page.binding.tvSwitchExit.isChecked());
        assertFalse(page.binding.tvSwitchNameEdit.isChecked());
        assertFalse(page.binding.tvSwitchForbidden.isChecked());
        assertEquals("1天后删除", page.binding.tvAutoDelete.getText().toString());
        assertEquals("30秒", page.binding.tvMemberTime.getText().toString());
        assertTrue(page.binding.switchMemberTime.isChecked());
        assertEquals("1人", page.binding.tvForbiddenNum.getText().toString());
        // Only an owner is expected to see the transfer button and the llConfig5 row; the admin
        // test below finds the transfer button hidden.
        assertEquals(View.VISIBLE, page.binding.btnGroupTransfer.getVisibility());
        assertEquals(View.VISIBLE, page.binding.llConfig5.getVisibility());

        // The member row opens GroupMemberActivity with role extra 1 for this owner, and
        // tvForbiddenList opens the muted-members page.
        page.binding.tvGroupMemberNum.performClick();
        Intent members = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(1, members.getIntExtra("role", 0));
        page.binding.tvForbiddenList.performClick();
        assertEquals(SilentMgrActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Each switch click sends one change, and the wait polls the server flag until it reads 1.
        page.binding.tvSwitchHideCount.performClick();
        TestServer.waitFor(() -> g.flags.get("hidecountflag") == 1);
        page.binding.tvSwitchForbidden.performClick();
        TestServer.waitFor(() -> g.flags.get("forbiddenflag") == 1);
        // The kick turns the reminder on here and on the server; only the kick is sent.
        page.binding.tvSwitchScreenExit.performClick();
        assertTrue(page.binding.tvSwitchScreenRemind.isChecked());
        TestServer.waitFor(() -> g.flags.get("screenshotkickflag") == 1);
        assertEquals(1, (int) g.flags.get("screenshotremindflag"));
        // Unchecking the reminder afterwards sends 2 for it alone.
        page.binding.tvSwitchScreenRemind.performClick();
        TestServer.waitFor(() -> g.flags.get("screenshotremindflag") == 2);
    }

    @Test
    public void adminSetsTimesAndCopiesTheGroup() {
        StubServer.User owner = GroupFixture.user("boss");
        StubServer.User admin = GroupFixture.user("adm");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "club", GroupFixture.user("bob"));
        // The admin joins after the group is created and is the only one logged in, so the page
        // shows admin rights.
        GroupFixture.api().join(g, admin.id, GroupApi.ADMIN);
        GroupFixture.login(admin);

        GroupMgrActivity page = open(g);
        // With no TTL and no interval set, the label shows the no-delete text and the interval
        // switch stays off.
        assertEquals("不删除", page.binding.tvAutoDelete.getText().toString());
        assertFalse(page.binding.switchMemberTime.isChecked());
        assertEquals(View.GONE, page.binding.btnGroupTransfer.getVisibility());
        assertEquals(View.VISIBLE, page.binding.btnCopyGroup.getVisibility());

        page.binding.llTidingDelete.performClick();
        // Option 2 of the auto-delete dialog is the seven-day choice, stored as 7 × 86400 = 604800
        // seconds.
        pick(2);
        TestServer.waitFor(() -> "7天后删除".equals(page.binding.tvAutoDelete.getText().toString()));
        assertEquals(7 * 86400, (int) g.groupautodelttl);

        page.binding.llMemberTime.performClick();
        // Option 3 of the interval dialog is five minutes, stored as 300 seconds; picking it also
        // checks the switch.
        pick(3);
        TestServer.waitFor(() -> "5分钟".equals(page.binding.tvMemberTime.getText().toString()));
        assertEquals(300, (int) g.membermsgsintervalsec);
        assertTrue(page.binding.switchMemberTime.isChecked());
        // Turning the interval switch off sends an interval of 0.
        page.binding.switchMemberTime.performClick();
        TestServer.waitFor(() -> g.membermsgsintervalsec == 0);

        // Counting groups first lets the wait detect the single new group the copy creates.
        int groups = GroupFixture.api().groups.size();
        page.binding.btnCopyGroup.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> GroupFixture.api().groups.size() == groups + 1);
        // The copy carries the original name plus the copy suffix. It is owned by the admin who
        // asked for it and holds all three members: owner, bob and admin.
        GroupApi.Group copy = GroupFixture.api().groups.values().stream().filter(c -> c.name.equals("club(副本)")).findFirst().get();
        assertEquals(admin.id, copy.uid);
        assertEquals(3, copy.members.size());
    }

    @Test
    public void plainMemberSeesNoConfigAndARefusedChangeGoesBack() {
        StubServer.User owner = GroupFixture.user("own");
        StubServer.User member = GroupFixture.user("mem");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "plain", member);
        GroupFixture.login(member);

        GroupMgrActivity page = open(g);
        // A plain member still sees the muted count, zero here, while every config row, time row
        // and management button is hidden.
        assertEquals("0人", page.binding.tvForbiddenNum.getText().toString());
        for (View row : new View[]{page.binding.llConfig1, page.binding.llConfig2, page.binding.llConfig3, page.binding.llConfig4,
                page.binding.llConfig5, page.binding.llTidingDelete, page.binding.llMemberTime, page.binding.btnCopyGroup,
                page.binding.btnGroupTransfer, page.binding.tvGroupMemberNum}) {
            assertEquals(View.GONE, row.getVisibility());
        }

        // The click flips the switch at once. When the server refuses, the switch flips back and a
        // refusal toast appears, and the server flag keeps its value 1.
        page.binding.switchInvite.performClick();
        assertFalse(page.binding.switchInvite.isChecked());
        TestServer.waitFor(() -> page.binding.switchInvite.isChecked());
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) g.flags.get("inviteflag"));
        // The same revert happens in the other direction: the forbidden switch goes from off to on
        // and back, and the flag stays 2.
        page.binding.tvSwitchForbidden.performClick();
        assertTrue(page.binding.tvSwitchForbidden.isChecked());
        TestServer.waitFor(() -> !page.binding.tvSwitchForbidden.isChecked());
        assertEquals(2, (int) g.flags.get("forbiddenflag"));

        // The switch took its old state without sending it again: the next change goes through.
        GroupFixture.api().join(g, member.id, GroupApi.ADMIN);
        page.binding.switchInvite.performClick();
        TestServer.waitFor(() -> g.flags.get("inviteflag") == 2);
    }
}
