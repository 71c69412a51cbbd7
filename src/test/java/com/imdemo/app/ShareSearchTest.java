/*
 * Tests the share-target search, where ResultFragment inside ShareMsgActivity looks up the user's
 * friends and groups as the search box changes and lists them under a friends header and a groups
 * header. open() seeds the stub server and returns an unstarted controller, and rows are read
 * through HomeTabsTest.rows. Tapping a row outside edit mode finishes the activity with RESULT_OK
 * and either a "uid" or a "groupId" extra. Edit mode adds checkboxes and a select-all per section
 * and never finishes the activity. Further tests cover a keyword and edit mode set before the view
 * exists, and a slow older search answering after a newer one.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.feature.share.msg.ShareMsgActivity;
import com.lanrafen.chat.feature.share.msg.feature.result.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareSearchTest {
    /**
     * Set by open() on each test, so assertions can compare result ids.
     */
    private StubServer.User me, alice, alfred, bob;
    private GroupApi.Group alpha;

    /** Me with friends alice, alfred and bob, in groups "alpha" and "beta"; "alps" is not mine. */
    private ActivityController<ShareMsgActivity> open() {
        me = GroupFixture.login(GroupFixture.user("me"));
        alice = GroupFixture.user("alice");
        alfred = GroupFixture.user("alfred");
        bob = GroupFixture.user("bob");
        for (StubServer.User u : new StubServer.User[]{alice, alfred, bob}) GroupFixture.api().addFriend(me, u);
        alpha = GroupFixture.api().createGroup(alice, "alpha", me);
        GroupFixture.api().createGroup(me, "beta");
        GroupFixture.api().createGroup(alice, "alps");
        // Returned unstarted, so each test chooses how far to drive the lifecycle.
        return Robolectric.buildActivity(ShareMsgActivity.class);
    }

    private static ResultFragment fragment(Activity activity) {
        return (ResultFragment) ((ShareMsgActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Typing starts the search. The wait ends as soon as the adapter holds any rows at all, so
     * after an earlier search it can return before the new answer; the edit-mode test waits on row
     * content instead.
     */
    private static List<String> search(ResultFragment fragment, String keyword) {
        ((EditText) fragment.getActivity().findViewById(R.id.et_search)).setText(keyword);
        TestServer.waitFor(() -> !fragment.adapter.getData().isEmpty());
        return HomeTabsTest.rows(fragment.binding.recyclerView);
    }

    @Test
    public void keywordShowsMatchingFriendsAndGroupsAndTapSharesToFriend() {
        ShareMsgActivity activity = open().setup().get();
        ResultFragment fragment = fragment(activity);
        // "AL" matches alice, alfred and alpha regardless of case. "alps" is left out because me
        // is not in it. Row 2 is alfred, after the header at 0 and alice at 1.
        assertEquals(List.of("好友", "alice", "alfred", "群聊", "alpha"), search(fragment, "AL"));

        fragment.binding.recyclerView.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(String.valueOf(alfred.id), Shadows.shadowOf(activity).getResultIntent().getStringExtra("uid"));
        // A friend share carries only uid; groupId stays absent.
        assertNull(Shadows.shadowOf(activity).getResultIntent().getStringExtra("groupId"));
    }

    @Test
    public void keywordAndEditModeSetBeforeTheViewExistAreApplied() {
        ActivityController<ShareMsgActivity> controller = open().create();
        ResultFragment fragment = fragment(controller.get());
        // After create() alone the adapter is still null, so the keyword and edit mode below must
        // be stored and applied once the view is built.
        assertNull(fragment.adapter);
        fragment.setKeyword("alp");
        fragment.setEditMode(true);

        controller.start().resume().visible();
        TestServer.waitFor(() -> !fragment.adapter.getData().isEmpty());
        RecyclerView list = fragment.binding.recyclerView;
        assertEquals(List.of("群聊|全选", "alpha"), HomeTabsTest.rows(list));
        // The checkbox on the alpha row shows that edit mode reached the list built after the
        // fact.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.checkBox).getVisibility());

        // Leaving edit mode rebinds the rows. Tapping alpha then shares the group, with groupId
        // set and no uid.
        fragment.setEditMode(false);
        HomeTabsTest.rows(list);
        list.getChildAt(1).performClick();
        assertEquals(alpha.id, Shadows.shadowOf(controller.get()).getResultIntent().getStringExtra("groupId"));
        assertNull(Shadows.shadowOf(controller.get()).getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void anOlderSearchAnsweringLateDoesNotReplaceTheNewerOne() throws Exception {
        ShareMsgActivity activity = open().setup().get();
        ResultFragment fragment = fragment(activity);
        StubServer server = TestServer.get();
        // The "al" request is answered 600 ms late, and the 200 ms sleep puts it in flight. The
        // delay is reset in finally, so "bob" and later tests get immediate answers even if a step
        // fails.
        server.delayMs = 600;
        try {
            ((EditText) activity.findViewById(R.id.et_search)).setText("al");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        } finally {
            server.delayMs = 0;
        }
        assertEquals(List.of("好友", "bob"), search(fragment, "bob"));
        // By now the late "al" answer has arrived, yet the list must still show only bob's search.
        Thread.sleep(800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("好友", "bob"), HomeTabsTest.rows(fragment.binding.recyclerView));
    }

    @Test
    public void editModeSelectsRowsAndSectionsWithoutSharing() {
        ShareMsgActivity activity = open().setup().get();
        ResultFragment fragment = fragment(activity);
        // "a" matches alice, alfred, alpha and beta, but not bob.
        search(fragment, "a");
        fragment.setEditMode(true);
        RecyclerView list = fragment.binding.recyclerView;
        assertEquals(List.of("好友|全选", "alice", "alfred", "群聊|全选", "alpha", "beta"), HomeTabsTest.rows(list));

        // Select-all on the friends header selects alice and alfred and flips the header's label.
        // Tapping row 1, alice, then unselects her and leaves alfred selected.
        list.getChildAt(0).findViewById(R.id.ll_more).performClick();
        assertEquals(alice.id + "," + alfred.id, fragment.getSelectedFriendIds());
        assertEquals("好友|取消全选", HomeTabsTest.rows(list).get(0));
        list.getChildAt(1).performClick();
        assertEquals(String.valueOf(alfred.id), fragment.getSelectedFriendIds());
        // Row 4 is alpha, so this selects the group, and in edit mode the activity keeps running.
        list.getChildAt(4).performClick();
        assertEquals(alpha.id, fragment.getSelectedGroupIds());
        assertFalse(activity.isFinishing());

        // A new search lists bob, who is not selected: select-all is offered and selects him.
        ((EditText) activity.findViewById(R.id.et_search)).setText("bob");
        TestServer.waitFor(() -> HomeTabsTest.rows(list).contains("bob"));
        assertEquals(List.of("好友|全选", "bob"), HomeTabsTest.rows(list));
        list.getChildAt(0).findViewById(R.id.ll_more).performClick();
        // Selections survive a new search: alfred stays selected while select-all adds bob.
        assertEquals(alfred.id + "," + bob.id, fragment.getSelectedFriendIds());

        // Leaving edit mode clears every selection, so both id strings become empty.
        fragment.setEditMode(false);
        assertFalse(fragment.hasSelection());
        assertEquals("", fragment.getSelectedFriendIds() + fragment.getSelectedGroupIds());
    }
}
