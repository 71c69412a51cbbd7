/*
 * Drives sending a location into a chat end to end: opening the chat screen, choosing the location
 * action, picking a nearby place in the map picker and passing its result back. The stub server
 * then stores the message and the uploaded map snapshot. Two further cases check the toast when
 * the target chat does not exist on the server and when no chat is chosen at all. The fake device
 * location and place list are static, so each test sets them and tearDown clears them.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.model.MapAction;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.yanxun.map.MapPickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ImApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocationSendTest {

    @After
    public void tearDown() {
        // These fakes are static and outlive a test, so they are reset to keep one test's location
        // and places out of the next.
        LocationClient.deviceLocation = null;
        PoiSearch.places.clear();
    }

    private static SessionActivity open(String chatLinkId) {
        // Storage permissions are granted before the screen is built, as the chat screen is
        // created with them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The chat is opened as a one-to-one chat with the given id as its link.
        return Robolectric.buildActivity(SessionActivity.class, new Intent()
                .putExtra(SessionActivity.EXTRA_CHAT_LINK_ID, chatLinkId)
                .putExtra(SessionActivity.EXTRA_SESSION_TYPE, SessionType.P2P.name())).setup().get();
    }

    @Test
    public void aPickedPlaceIsSentToTheChat() {
        StubServer.User bob = TestServer.addUser("bob-l1", "pw");
        // Alice is the logged-in user; Bob only needs to exist so the two can be made friends and
        // the chat is valid.
        StubServer.User alice = ImLinkTest.login("alice-l1");
        ImApi im = ImApi.of(TestServer.get());
        im.addFriends(alice.id, bob.id);
        String chat = String.valueOf(bob.id);
        SessionActivity session = open(chat);
        session.findViewById(R.id.iv_more).performClick();
        // The actions panel is laid out on the main looper, so it is drained before the grid's
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = (GridView) session.fragment.actionsPanel.viewPager.getChildAt(0);
        // The item at position 5 of the first page is the one that starts the map picker, as the
        // asserts below check.
        page.performItemClick(page.getChildAt(5), 5, 5);
        ShadowActivity.IntentForResult pick = shadowOf(session).getNextStartedActivityForResult();
        // The request code is checked here because the same code must come back with the result
        // for the action to handle it.
        assertEquals(0x36, pick.requestCode);
        // The picker is started with this flag, which the test then passes on unchanged by reusing
        // the intent.
        assertTrue(pick.intent.getBooleanExtra("from_chat_activity", false));

        LocationClient.deviceLocation = new BDLocation(31.2304, 121.4737, BDLocation.TypeGpsLocation);
        PoiSearch.places.add(new PoiInfo("a", "City Hall", "", new LatLng(31.2310, 121.4737)));
        Activity picker = Robolectric.buildActivity(MapPickerActivity.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_poi);
        // Places are found asynchronously, so the list is polled until the single place shows.
        TestServer.waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The picker's own result intent is handed back to the chat under the original request, as
        // the system would after the picker finishes.
        shadowOf(session).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The send goes through an upload and then a message call, so the server is polled until
        // the message lands.
        TestServer.waitFor(() -> im.messages(alice.id, chat).size() == 1);
        ImApi.Msg msg = im.messages(alice.id, chat).get(0);
        // 14 is the content type the server must record for this message.
        assertEquals(14, msg.ct);
        // The latitude 31.2310 is written as 31.231, the shortest form of the double, and the
        // snapshot URL is matched only by its upload prefix.
        assertTrue(msg.c, msg.c.startsWith("{\"lat\":31.231,\"lng\":121.4737,\"address\":\"City Hall\",\"url\":\"/upload/"));
        // The regex keeps only the url field's value, which keys the server's upload map.
        String url = msg.c.replaceAll(".*\"url\":\"([^\"]+)\".*", "$1");
        assertTrue(TestServer.get().uploads.get(url).length > 0);
    }

    @Test
    public void aLocationToAChatOutsideShowsTheError() throws Exception {
        ImLinkTest.login("alice-l2");
        SessionActivity session = open("424242");
        // A small file in the cache dir stands for the map snapshot the picker would produce.
        File snapshot = new File(session.getCacheDir(), "snap.jpg");
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The map action is taken as the last entry of the action list.
        MapAction action = (MapAction) session.fragment.actions.get(session.fragment.actions.size() - 1);
        action.onActivityResult(0x36, Activity.RESULT_OK, new Intent().putExtra("latitude", 1.5)
                .putExtra("longitude", 2.5).putExtra("address", "Nowhere").putExtra("snapshot", snapshot.getPath()));
        // The server rejects chat 424242 as not existing, and its message must reach the toast
        // after the error prefix.
        TestServer.waitFor(() -> "error:会话不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noChatToSendALocationToOpensNoDialog() {
        ImLinkTest.login("alice-l3");
        SessionActivity session = open("424243");
        MapAction action = (MapAction) session.fragment.actions.get(session.fragment.actions.size() - 1);
        // Both a null list and an empty list must be refused the same way.
        for (List<String> chats : Arrays.asList(null, new ArrayList<String>())) {
            action.getUploadPresenter().uploadLocations(chats, "snap.jpg", "1.5", "2.5", "Nowhere");
            assertEquals("请选择聊天", ShadowToast.getTextOfLatestToast());
            // The check happens before any progress dialog is shown, so none exists.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }
}
