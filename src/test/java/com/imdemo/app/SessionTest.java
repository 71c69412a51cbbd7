/*
 * Drives the chat session screen under Robolectric against the stub server. Each test logs in,
 * opens SessionActivity with a chat link id and a session type, unfolds the actions panel and taps
 * grid cells by position. The tests cover the panel's dependence on the IM connection, paging of
 * actions, sending picked photos, user and group cards, file uploads to several chats with their
 * error toasts, and screenshot reporting in a group. Every UI step is followed by idling the main
 * looper, and server answers are awaited with TestServer.waitFor, which idles it in a loop. Group
 * chat link ids are the group id with a leading minus sign; friend ids are plain.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.FrameLayout;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.ActionsViewPagerAdapter;
import com.lanrafen.chat.feature.session.common.action.model.GroupCardAction;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.user.selectfriend.SelectFriendActivity;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.ChatClient;
import app.net.ChatRequest;
import app.net.MediaUploader;
import stubserver.GroupApi;
import stubserver.ImApi;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Runs the activity through setup (create, start, resume, visible), then clicks the more
     * button and idles the main looper. This lets the panel's pager lay out its first page before
     * a caller taps it.
     */
    private static SessionActivity open(String chatLinkId, SessionType type) {
        Intent intent = new Intent().putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, chatLinkId)
                .putExtra(SessionActivity.EXTRA_SESSION_TYPE, type.name());
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes the pager's first child, which is the first page's grid, and idles the looper so its
     * cells exist. It then clicks the cell at index, passing the index as both position and id.
     * Only actions on the first page can be reached this way.
     */
    private static void tap(SessionActivity activity, int index) {
        GridView page = (GridView) activity.fragment.actionsPanel.viewPager.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        page.performItemClick(page.getChildAt(index), index, index);
    }

    /**
     * Writes a real 40 by 30 PNG into the temp directory. The nanoTime prefix keeps names unique
     * across calls, so the name argument only sets the suffix, and that suffix need not match the
     * content, as "c.txt" shows.
     */
    private static File image(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Wraps the files as Photo parcelables under the photo picker's result key, so the fragment's
     * onActivityResult reads them as a real pick.
     */
    private static Intent picked(File... files) {
        ArrayList<Photo> photos = new ArrayList<>();
        for (File f : files) photos.add(new Photo(f.getAbsolutePath(), Uri.fromFile(f)));
        return new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos);
    }

    /**
     * The send paths show a loading dialog, so this stays true until the newest dialog is
     * dismissed.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void panelRunsActionsOnlyWhileConnected() {
        // Logging in first gives ChatClient the live connection that the panel checks before
        // running an action.
        StubServer.User alice = ImLinkTest.login("alice-s1");
        SessionActivity activity = open("-1", SessionType.GROUP);
        // Drops intents queued during setup, so the next lookup returns only the activity started
        // by a tap.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(View.VISIBLE, activity.fragment.actionsPanel.getVisibility());
        // A group session offers seven actions. With eight per page they fit on one page, which is
        // why the dot indicator is expected to be gone.
        assertEquals(7, ((GridView) activity.fragment.actionsPanel.viewPager.getChildAt(0)).getAdapter().getCount());
        assertEquals(View.GONE, activity.fragment.actionsPanel.indicatorContainer.getVisibility());

        // Index 3 opens the friend picker and index 5 opens the red-paper screen, which receives
        // the chat link id as "chatlinkid".
        tap(activity, 3);
        assertEquals(SelectFriendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity, 5);
        Intent red = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPaperActivity.class.getName(), red.getComponent().getClassName());
        assertEquals("-1", red.getStringExtra("chatlinkid"));

        // Once the client reports itself disconnected, index 4 may only show the toast and must
        // start no activity. ChatClient is a shared singleton, so the test reconnects before it
        // returns.
        ChatClient.getInstance().disconnect();
        TestServer.waitFor(() -> !ChatClient.getInstance().isConnected());
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, 4);
        assertEquals("当前网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ChatClient.getInstance().connect();
        TestServer.waitFor(() -> ChatClient.getInstance().isConnected());
    }

    @Test
    public void pagesOfEightWithDotsAndDestroyedPagesRemoved() {
        // Twenty actions at eight per page need ceil(20 / 8) = 3 pages. With more than one page
        // the indicator is shown, with one dot per page.
        SessionActivity activity = open("1", SessionType.P2P);
        List<BaseAction> many = new ArrayList<>();
        for (int i = 0; i < 20; i++) many.addAll(Collections.singletonList(new GroupCardAction()));
        activity.fragment.actionsPanel.setActions(many);
        assertEquals(3, activity.fragment.actionsPanel.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, activity.fragment.actionsPanel.indicatorContainer.getVisibility());
        assertEquals(3, activity.fragment.actionsPanel.indicatorContainer.getChildCount());

        // A bare adapter on a detached container tests paging by itself. Page index 2 holds 20 -
        // 16 = 4 actions, and destroyItem must take the page view out of the container again.
        FrameLayout container = new FrameLayout(activity);
        ActionsViewPagerAdapter adapter = new ActionsViewPagerAdapter(many);
        Object page = adapter.instantiateItem(container, 2);
        assertEquals(4, ((GridView) page).getAdapter().getCount());
        adapter.destroyItem(container, 2, page);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void picturesGoToTheChatAndCardsReachTheFriend() throws Exception {
        StubServer.User bob = TestServer.addUser("bob-s2", "pw");
        StubServer.User carol = TestServer.addUser("carol-s2", "pw");
        StubServer.User alice = ImLinkTest.login("alice-s2");
        ImApi im = ImApi.of(TestServer.get());
        im.addFriends(alice.id, bob.id);
        String chat = String.valueOf(bob.id);
        SessionActivity activity = open(chat, SessionType.P2P);

        // two photos picked: both are sent before the dialog closes and the panel folds away
        activity.fragment.onActivityResult(2, Activity.RESULT_OK, picked(image("a.png"), image("b.png")));
        // The loading dialog is already up right after the result is delivered, before the server
        // has answered.
        assertTrue(loading());
        TestServer.waitFor(() -> !loading());
        // Both images arrive as messages of content type 6. The regex pulls the url out of the
        // message JSON, and the stub server must hold non-empty uploaded bytes under that url.
        assertEquals(2, im.messages(alice.id, chat).size());
        ImApi.Msg msg = im.messages(alice.id, chat).get(0);
        assertEquals(6, msg.ct);
        String url = msg.c.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        assertTrue(TestServer.get().uploads.get(url).length > 0);
        // A successful send folds the actions panel away, so it has to be reopened before the card
        // flow below.
        assertEquals(View.GONE, activity.fragment.actionsPanel.getVisibility());

        // a user card picked on the friend screen goes over the IM link to bob
        List<ChatRequest> received = new CopyOnWriteArrayList<>();
        // A second client, logged in as bob, records the friend-message notifications he receives.
        ChatClient bobClient = ImLinkTest.otherClient(bob);
        bobClient.setHandler(ChatRequest.FRIEND_MSG_NTF, received::add);
        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity, 3);
        // The friend picker was started for a result. Feeding it carol's id with code 1002 routes
        // that result back to the card action, and bob must then get exactly one notification with
        // content type 9.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, 1002, new Intent().putExtra("extra_uid", carol.id));
        TestServer.waitFor(() -> received.size() == 1);
        assertEquals(9, received.get(0).body.getAsJsonObject().get("ct").getAsInt());
        // Closes bob's extra connection; the shared ChatClient singleton is left connected.
        bobClient.disconnect();
    }

    @Test
    public void uploadsToTwoChatsAndTheirErrors() throws Exception {
        StubServer.User bob = TestServer.addUser("bob-s3", "pw");
        StubServer.User alice = ImLinkTest.login("alice-s3");
        ImApi im = ImApi.of(TestServer.get());
        im.addFriends(alice.id, bob.id);
        // Alice owns the group and bob is a member, so bob can read the group's messages.
        GroupApi.Group group = GroupFixture.api().createGroup(alice, "team", bob);
        SessionActivity activity = open(String.valueOf(bob.id), SessionType.P2P);
        // The uploader is built on the open fragment, which hosts its loading dialog.
        MediaUploader uploader = new MediaUploader(activity.fragment);
        File file = image("c.txt");

        // One call sends the same file to both chats. Bob's chat gets it as content type 3, the
        // group gets one message, and the uploader's count falls back to 0 once both sends finish.
        uploader.sendFiles(Arrays.asList(String.valueOf(bob.id), "-" + group.id), file.getPath());
        TestServer.waitFor(() -> !loading());
        assertEquals(3, im.messages(alice.id, String.valueOf(bob.id)).get(0).ct);
        assertEquals(1, im.messages(bob.id, "-" + group.id).size());
        assertEquals(0, uploader.getCount());

        // A chat id the server does not know ends in the server's error toast once loading stops.
        uploader.sendFiles(Collections.singletonList("424242"), file.getPath());
        TestServer.waitFor(() -> !loading());
        assertEquals("会话不存在", ShadowToast.getTextOfLatestToast());

        // An empty target list shows its toast at once without any request, so no wait is needed
        // here.
        uploader.sendFiles(Collections.emptyList(), file.getPath());
        assertEquals("请选择聊天", ShadowToast.getTextOfLatestToast());

        // a group card in a group-send session goes to the friend and to the group
        GroupCardAction action = new GroupCardAction();
        // Bound as a group-send action with two targets, the group chosen on result 1001/1002 is
        // sent as a card to each target. Both chats therefore end with two messages, and the
        // group's second message carries cardtype 2 and the group id.
        action.bind(activity.fragment, SessionType.GROUPSEND);
        action.chatLinkIds = Arrays.asList(String.valueOf(bob.id), "-" + group.id);
        action.onActivityResult(1001, 1002, new Intent().putExtra("extra_group_id", String.valueOf(group.id)));
        TestServer.waitFor(() -> im.messages(alice.id, "-" + group.id).size() == 2
                && im.messages(alice.id, String.valueOf(bob.id)).size() == 2);
        assertEquals("{\"cardtype\":2,\"cardid\":" + group.id + "}", im.messages(alice.id, "-" + group.id).get(1).c);
    }

    /**
     * Stands in for the media store by answering every query with a single screenshot-like row;
     * the other operations do nothing. The row has four values, so the caller's projection must
     * name four columns in the same order. It is registered under the authority "media" in the
     * screenshot test.
     */
    public static class ScreenshotStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The added time is the current time in seconds, so the row always looks like a fresh
            // capture.
            cursor.addRow(new Object[]{"Screenshots", "Screenshot_1.png", System.currentTimeMillis() / 1000, "Pictures/Screenshots/"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void screenshotInGroupIsReportedOnce() {
        StubServer.User alice = ImLinkTest.login("alice-s4");
        ImApi im = ImApi.of(TestServer.get());
        GroupApi.Group group = im.addGroup("shots", alice.id);
        Robolectric.buildContentProvider(ScreenshotStore.class).create("media");
        SessionActivity activity = open("-" + group.id, SessionType.GROUP);
        // The test calls the detector's capture callback directly, because no platform capture
        // event fires under Robolectric.
        Activity.ScreenCaptureCallback callback = (Activity.ScreenCaptureCallback) activity.fragment.screenshotDetector.captureCallback;
        // past the start-up cooldown and the 3 s gap counted from the device's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        // The first capture, given 800 ms of looper time, produces exactly one report, formatted
        // as groupId:userId.
        callback.onScreenCaptured();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestServer.waitFor(() -> im.screenshotReports.size() == 1);
        assertEquals(group.id + ":" + alice.id, im.screenshotReports.get(0));

        // A second capture 1 s later adds no report, and afterwards the detector's running flag
        // must be false.
        callback.onScreenCaptured();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.waitFor(() -> true);
        assertEquals(1, im.screenshotReports.size());
        assertFalse(activity.fragment.screenshotDetector.running.get());
    }
}
