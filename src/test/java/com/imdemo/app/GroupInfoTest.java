/*
 * Drives the group info screen against the stub group API from two roles. The owner test checks
 * the shown fields and member rows, edits the name and the owner's own group nick, uploads an
 * avatar and checks the intent each row starts. The member test checks that the group's flags lock
 * rows and that a reload unlocks them. The last test covers nick validation, the no-disturb switch
 * and a cancelled crop. The open helper builds the activity for a group id and waits until the
 * shown name and member count match the server's group.
 */
package com.imdemo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.lanrafen.chat.feature.group.info.GroupInfoActivity;
import com.lanrafen.chat.feature.group.info.fragment.GroupInfoFragment;
import com.lanrafen.chat.feature.group.member.GroupMemberActivity;
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.qrcode.feature.qrcode_group.GroupQRCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.net.GroupSettings;
import app.net.NickRules;
import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    /**
     * strictLength and the album picks are static, so they are reset after each test.
     */
    @After
    public void tearDown() {
        NickRules.strictLength = false;
        EasyPhotosActivity.picks.clear();
    }

    /**
     * Loading is asynchronous, so the fragment is returned only once the group name and the full
     * member list from the server are both shown.
     */
    static GroupInfoFragment open(GroupApi.Group g) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("groupId", g.id);
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        GroupInfoFragment page = (GroupInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        TestServer.waitFor(() -> g.name.contentEquals(page.views.tvGroupName.getText()) && page.getAdapter().getData().size() == g.members.size());
        return page;
    }

    /**
     * The row opens an input dialog; the newest dialog is taken to be it, its text is set and
     * confirm is pressed.
     */
    private static void type(View row, String text) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Returns the started activity's class with its groupId and uid extras joined by spaces; a
     * missing extra appears as null, which the assertions use to tell group screens from the user
     * screen.
     */
    private static String started(View row) {
        row.performClick();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName() + " " + next.getStringExtra("groupId") + " " + next.getStringExtra("uid");
    }

    @Test
    public void ownerSeesTheGroupEditsItAndOpensItsScreens() throws Exception {
        StubServer.User owner = GroupFixture.login(GroupFixture.user("boss"));
        StubServer.User ann = GroupFixture.user("ann");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "team", ann, GroupFixture.user("bob"));
        g.intro = "about us";
        g.notice = "meet at 9";
        GroupInfoFragment page = open(g);
        // The owner's name may show after the group name and members, so it is awaited separately.
        TestServer.waitFor(() -> "boss".contentEquals(page.views.tvGroupOwner.getText()));

        // Rows are expected with the owner first, then the members in the order passed to
        // createGroup.
        assertEquals(List.of("boss", "ann", "bob"), HomeTabsTest.rows(page.views.rvMemberList));
        // The count of 3 includes the owner.
        assertEquals("查看全部群成员(3)", page.views.tvViewAllMember.getText().toString());
        assertEquals("about us", page.views.tvGroupIntro.getText().toString());
        assertEquals("meet at 9", page.views.tvGroupNotice.getText().toString());
        // The avatar and manager rows show for the owner; the member test expects both GONE.
        assertEquals(View.VISIBLE, page.views.llAvatar.getVisibility());
        assertEquals(View.VISIBLE, page.views.rlGroupMgr.getVisibility());

        type(page.views.llGroupName, "dream team");
        TestServer.waitFor(() -> "dream team".contentEquals(page.views.tvGroupName.getText()));
        assertEquals("dream team", g.name);
        type(page.views.llGroupNick, "chief");
        TestServer.waitFor(() -> "chief".contentEquals(page.views.tvGroupNick.getText()));
        // A group nick is stored per member, here on the owner's entry.
        assertEquals("chief", g.members.get(owner.id).groupnick);

        // Avatar: album pick, crop, upload.
        File photo = MeSupport.file("g.jpg", "group jpeg");
        EasyPhotosActivity.picks.add(photo.getPath());
        page.views.llAvatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_1).performClick();
        // One call for each started screen, album first and then crop.
        MeSupport.runStartedForResult(page.getActivity());
        MeSupport.runStartedForResult(page.getActivity());
        TestServer.waitFor(() -> g.avatar != null);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), TestServer.get().uploads.get(g.avatar));
        TestServer.waitFor(() -> "群头像已更新".equals(MeSupport.toast()));

        assertEquals(GroupQRCodeActivity.class.getName() + " " + g.id + " null", started(page.views.rlQRCode));
        assertEquals(UserDetailActivity.class.getName() + " null " + owner.id, started(page.views.llGroupOwner));
        assertEquals(GroupMgrActivity.class.getName() + " " + g.id + " null", started(page.views.rlGroupMgr));
        // Child 1 is expected to be ann; opened by the owner, her detail screen gets groupManager
        // true, and the full member list gets role 1.
        page.views.rvMemberList.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(ann.id), detail.getStringExtra("uid"));
        assertTrue(detail.getBooleanExtra("groupManager", false));
        page.views.llViewAllMember.performClick();
        Intent members = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(1, members.getIntExtra("role", 0));
    }

    @Test
    public void plainMemberRenamesOnlyWhenTheFlagAllows() {
        StubServer.User owner = GroupFixture.user("own");
        StubServer.User me = GroupFixture.login(GroupFixture.user("mem"));
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "club", me);
        // For a plain member, value 2 locks renaming and viewing all members; value 1 later
        // unlocks both.
        g.flags.put("nameeditflag", 2);
        g.flags.put("friendflag", 2);
        GroupInfoFragment page = open(g);

        // The locked name row hides its arrow as INVISIBLE, keeping its space, and stops taking
        // clicks.
        assertEquals(View.INVISIBLE, page.views.ivArrowGroupName.getVisibility());
        assertFalse(page.views.llGroupName.isClickable());
        assertFalse(page.views.llViewAllMember.isEnabled());
        assertEquals(View.GONE, page.views.llAvatar.getVisibility());
        assertEquals(View.GONE, page.views.rlGroupMgr.getVisibility());

        g.flags.put("nameeditflag", 1);
        g.flags.put("friendflag", 1);
        // Flags changed on the server have no effect until the presenter reloads.
        page.presenter.load();
        TestServer.waitFor(() -> page.views.ivArrowGroupName.getVisibility() == View.VISIBLE);
        assertTrue(page.views.llViewAllMember.isEnabled());
        type(page.views.llGroupName, "our club");
        TestServer.waitFor(() -> "our club".equals(g.name));
    }

    @Test
    public void nickRulesNoDisturbAndCancelledCrop() throws Exception {
        StubServer.User owner = GroupFixture.login(GroupFixture.user("lead"));
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "quiet");
        GroupInfoFragment page = open(g);

        type(page.views.llGroupNick, "");
        assertEquals("昵称不能为空", MeSupport.toast());
        NickRules.strictLength = true;
        type(page.views.llGroupNick, "张");
        // The group nick has its own message, separate from the profile nick's.
        assertEquals("群昵称不能少于4个字节", MeSupport.toast());
        // settle lets any request run first, so a null groupnick shows that nothing was stored.
        MeSupport.settle();
        assertNull(g.members.get(owner.id).groupnick);

        page.views.noDisturbSwitch.performClick();
        // The server keeps no-disturb per user as chat link ids, the group id with a minus;
        // locally GroupSettings.isNoDisturb is queried with 2 and the group id.
        TestServer.waitFor(() -> GroupFixture.api().noDisturb.getOrDefault(owner.id, java.util.Set.of()).contains("-" + g.id));
        assertTrue(GroupSettings.isNoDisturb(2, g.id));

        // A crop the user backs out of uploads nothing, not even an earlier crop's file.
        Files.write(new File(page.cropUri.getPath()).toPath(), "old crop".getBytes());
        // A cancelled crop must leave the group avatar unset, even with an earlier file at
        // cropUri.
        page.onActivityResult(69, Activity.RESULT_CANCELED, null);
        MeSupport.settle();
        assertNull(g.avatar);
    }
}
