/*
 * Robolectric tests of the group member list. GroupPresenter's loadGroupUsers and kickGroupUser
 * run against the stub server's group state, and GroupMemberActivity is then driven through its
 * search box, rows and confirm dialog. Each test builds users and a group through GroupFixture and
 * logs one user in. It then uses TestServer.waitFor to wait for the asynchronous result before
 * asserting on the returned pages and on the server-side Group.members map.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.feature.group.member.GroupMemberActivity;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net.BaseApiPresenter;
import app.net.GroupPresenter;
import stubserver.GroupApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {

    /**
     * Runs one presenter request and blocks until either callback fires. A null success payload is
     * stored as "ok", and a failure as "failed: " plus the message, so the reference is non-null
     * once a callback has run. That is the condition the wait below polls for. The result is typed
     * Object, so callers cast it to the page type or compare it with a string.
     */
    private static <T> AtomicReference<Object> call(java.util.function.Consumer<BaseApiPresenter.Callback<T>> send) {
        AtomicReference<Object> result = new AtomicReference<>();
        send.accept(new BaseApiPresenter.Callback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? "ok" : data);
            }

            @Override
            public void onFailure(String msg) {
                result.set("failed: " + msg);
            }
        });
        TestServer.waitFor(() -> result.get() != null);
        return result;
    }

    @Test
    public void ownerListsMembersAndKicksOne() {
        // Only the owner logs in; ann and bob are added as members, so the group holds three
        // people counting the creator.
        StubServer.User owner = GroupFixture.login(GroupFixture.user("owner"));
        StubServer.User ann = GroupFixture.user("ann");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "team", ann, GroupFixture.user("bob"));
        GroupPresenter presenter = new GroupPresenter();

        // Page "1" with an empty search asks for everyone. All three fit on one page, and the
        // assertions expect ann at index 1.
        GroupUserListResp page = (GroupUserListResp) GroupMembersTest.<GroupUserListResp>call(cb -> presenter.loadGroupUsers("1", g.id, "", cb)).get();
        assertEquals(3, page.list.size());
        assertEquals("ann", page.list.get(1).nick);
        assertTrue(page.lastPage);

        // A kick that succeeds with no payload reaches onSuccess(null), which call reports as
        // "ok".
        Object kicked = GroupMembersTest.<String>call(cb -> presenter.kickGroupUser(g.id, String.valueOf(ann.id), cb)).get();
        assertEquals("ok", kicked);
        assertNull(g.members.get(ann.id));
        // Searching "an" after the kick finds nobody, so the search sees the server's member set
        // after the removal.
        page = (GroupUserListResp) GroupMembersTest.<GroupUserListResp>call(cb -> presenter.loadGroupUsers("1", g.id, "an", cb)).get();
        assertEquals(0, page.list.size());
    }

    @Test
    public void membersComePagedAndSearched() {
        StubServer.User owner = GroupFixture.login(GroupFixture.user("boss"));
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "big");
        // 24 joins plus the owner make 25 members. Even indices get "even" names and odd ones
        // "odd" names, so 12 names contain "odd".
        for (int i = 0; i < 24; i++) GroupFixture.api().join(g, GroupFixture.user(i % 2 == 0 ? "even" + i : "odd" + i).id, GroupApi.MEMBER);
        GroupPresenter presenter = new GroupPresenter();

        // Page 2 holding the last 5 of 25 members implies pages of 20. A null search string is
        // answered like no filter.
        GroupUserListResp second = (GroupUserListResp) GroupMembersTest.<GroupUserListResp>call(cb -> presenter.loadGroupUsers("2", g.id, null, cb)).get();
        assertEquals(5, second.list.size());
        assertTrue(second.lastPage);
        GroupUserListResp odd = (GroupUserListResp) GroupMembersTest.<GroupUserListResp>call(cb -> presenter.loadGroupUsers("1", g.id, "odd", cb)).get();
        assertEquals(12, odd.list.size());
        // totalRow counts every member, not just the rows on the returned page.
        assertEquals(25, second.totalRow);
    }

    @Test
    public void plainMemberMayNotKickAndOutsiderSeesNothing() {
        StubServer.User owner = GroupFixture.user("own");
        StubServer.User member = GroupFixture.user("mem");
        StubServer.User other = GroupFixture.user("oth");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "club", member, other);
        GroupPresenter presenter = new GroupPresenter();

        // The presenter is built before the login and is still used afterwards, so each request
        // goes out as whoever is logged in at call time.
        GroupFixture.login(member);
        assertEquals("failed: 没有权限", GroupMembersTest.<String>call(cb -> presenter.kickGroupUser(g.id, String.valueOf(other.id), cb)).get());
        // The refused kick leaves all three members on the server.
        assertEquals(3, g.members.size());

        // A user outside the group gets a failure string instead of a page.
        GroupFixture.login(GroupFixture.user("stranger"));
        assertEquals("failed: 不在群内", GroupMembersTest.<GroupUserListResp>call(cb -> presenter.loadGroupUsers("1", g.id, "", cb)).get());
    }

    @Test
    public void groupInfoOpensTheMembersWhereTheOwnerFindsAndKicksOne() {
        StubServer.User owner = GroupFixture.login(GroupFixture.user("owner"));
        StubServer.User ann = GroupFixture.user("ann");
        GroupApi.Group g = GroupFixture.api().createGroup(owner, "team", ann, GroupFixture.user("bob"));
        // The info page's all-members row starts GroupMemberActivity. The started intent is
        // replayed into a real activity, so its extras are the ones the info page set.
        GroupInfoTest.open(g).views.llViewAllMember.performClick();
        GroupMemberActivity page = Robolectric.buildActivity(GroupMemberActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The adapter fills asynchronously, so the test waits on its data size instead of reading
        // it right after setup.
        TestServer.waitFor(() -> page.adapter.getData().size() == 3);

        ((EditText) page.findViewById(R.id.et_search)).setText("an");
        // Typing in the search box sends a new query, and the list shrinks to the single match.
        TestServer.waitFor(() -> page.adapter.getData().size() == 1);
        // rows lays the list out first so the matching row view exists and can be clicked.
        assertEquals(List.of("ann"), HomeTabsTest.rows(list));
        // Clicking a row opens a confirm dialog. Only its positive button sends the kick, after
        // which the list empties and the server no longer holds ann.
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> page.adapter.getData().isEmpty());
        assertNull(g.members.get(ann.id));
    }

    @Test
    public void aClearedSearchPagesAgain() {
        // The owner plus 25 joins make 26 members, six more than one page of 20.
        GroupApi.Group g = GroupFixture.api().createGroup(GroupFixture.login(GroupFixture.user("boss")), "big");
        for (int i = 0; i < 25; i++) GroupFixture.api().join(g, GroupFixture.user("m" + i).id, GroupApi.MEMBER);
        GroupMemberActivity page = Robolectric.buildActivity(GroupMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupMemberActivity.class).putExtra("groupId", g.id)).setup().get();
        EditText search = page.findViewById(R.id.et_search);
        TestServer.waitFor(() -> page.adapter.getData().size() == 20);
        search.setText("m1");
        // "m1" matches m1 and m10 to m19, eleven names; the owner "boss" does not match.
        TestServer.waitFor(() -> page.adapter.getData().size() == 11);
        search.setText("");
        // Clearing the search reloads from page one instead of keeping the filtered rows.
        TestServer.waitFor(() -> page.adapter.getData().size() == 20);
        // Laying the list out brings its last rows into view. The wait below expects that to load
        // page two, raising the total to 26.
        HomeTabsTest.rows(page.findViewById(R.id.recyclerView));
        TestServer.waitFor(() -> page.adapter.getData().size() == 26);
    }
}
