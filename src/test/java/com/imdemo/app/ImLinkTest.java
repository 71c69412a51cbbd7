/*
 * Robolectric tests of the app's IM connection, ChatClient, against the stub server's IM side.
 * login goes through LoginActivity and waits until the shared ChatClient reports connected and the
 * server lists the user online. otherClient opens a second ChatClient on a token registered
 * directly in the server's sessions, acting as another user's device, and chatListEvents collects
 * what the app's event dispatcher posts. The tests cover card messages between friends and the
 * chat list updates they cause, sends to non-friends, reconnection under the auto-reconnect
 * setting, and refusal of an unknown token.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanrafen.account.feature.login.LoginActivity;
import com.nortanex.httpclient.model.response.ChatListResp;
import com.nortanex.imclient.client.IMState;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.AppThreads;
import app.net.ChatClient;
import app.net.ChatItemDao;
import app.net.ChatListEvent;
import app.net.ChatRequest;
import app.net.ChatRequestFactory;
import app.net.EventDispatcher;
import stubserver.ImApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImLinkTest {

    /** Logs the user in through the login screen; the IM link then opens. */
    static StubServer.User login(String name) {
        // The password "pw" matches the one typed into the login form below.
        StubServer.User user = TestServer.addUser(name, "pw");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("pw");
        activity.findViewById(R.id.btn_login).performClick();
        // The wait checks both ends, the client's state and the server's online list, so later
        // pushes to this user find a live link.
        TestServer.waitFor(() -> ChatClient.getInstance().isConnected() && ImApi.of(TestServer.get()).isOnline(user.id));
        return user;
    }

    /** A client of another user's device. */
    static ChatClient otherClient(StubServer.User user) {
        String token = UUID.randomUUID().toString();
        TestServer.get().sessions.put(token, user);
        ChatClient client = new ChatClient();
        // its notices belong to that other device's store, not to this app's
        client.setHandler(ChatRequest.USER_SYS_NTF, packet -> { });
        client.connect(token);
        TestServer.waitFor(client::isConnected);
        return client;
    }

    static List<ChatListEvent> chatListEvents() {
        // A CopyOnWriteArrayList lets the dispatcher add events while the test thread reads the
        // list. The cast expects every dispatched event to be a ChatListEvent.
        List<ChatListEvent> events = new CopyOnWriteArrayList<>();
        AppThreads.getEventDispatcher().register(new EventDispatcher.Listener() {
            @Override
            public void onEvent(Object event) {
                events.add((ChatListEvent) event);
            }
        });
        return events;
    }

    @Test
    public void cardReachesFriendAndUpdatesChatList() {
        StubServer.User bob = TestServer.addUser("bob-im", "pw");
        StubServer.User alice = login("alice-im");
        ImApi im = ImApi.of(TestServer.get());
        im.addFriends(alice.id, bob.id);
        List<ChatRequest> received = new CopyOnWriteArrayList<>();
        ChatClient bobClient = otherClient(bob);
        bobClient.setHandler(ChatRequest.FRIEND_MSG_NTF, received::add);
        List<ChatListEvent> events = chatListEvents();

        // The request goes to bob from alice with type byte 1. The server stores it as content
        // type 9 with cardtype 1 and alice's id as cardid, as asserted below.
        ChatClient.getInstance().send(ChatRequestFactory.friendChat(new WxFriendChatReq(bob.id, alice.id, (byte) 1)));

        TestServer.waitFor(() -> received.size() == 1 && !events.isEmpty());
        // Bob's notice names alice's id as its chat link id, since for him the chat is with alice.
        assertEquals(String.valueOf(alice.id), received.get(0).body.getAsJsonObject().get("chatlinkid").getAsString());
        ImApi.Msg stored = im.messages(alice.id, String.valueOf(bob.id)).get(0);
        assertEquals(9, stored.ct);
        assertEquals("{\"cardtype\":1,\"cardid\":" + alice.id + "}", stored.c);
        ChatListResp.List row = events.get(0).getChatList().get(0);
        assertEquals(String.valueOf(bob.id), row.getChatlinkid());
        assertEquals("[名片]", ChatItemDao.get(String.valueOf(bob.id)).msgresume);
        assertTrue(events.get(0).isPartial());

        // a focus notice marks the friend's chat and tells the listeners
        im.focus(alice.id, bob.id, "1");
        // The focus notice adds a second chat list event, this one for bob's chat.
        TestServer.waitFor(() -> events.size() == 2);
        assertEquals(String.valueOf(bob.id), events.get(1).getChatList().get(0).getBizid());
        assertEquals(1, ChatItemDao.get(String.valueOf(bob.id)).focusflag);
        // the friend's next message keeps the focus
        String lastMsgId = ChatItemDao.get(String.valueOf(bob.id)).lastmsgid;
        bobClient.send(ChatRequestFactory.friendChat(new WxFriendChatReq(alice.id, bob.id, (byte) 1)));
        TestServer.waitFor(() -> !lastMsgId.equals(ChatItemDao.get(String.valueOf(bob.id)).lastmsgid));
        assertEquals(1, ChatItemDao.get(String.valueOf(bob.id)).focusflag);
        // a second friend focused before the chat exists keeps the first, and the first message stores it
        StubServer.User carol = TestServer.addUser("carol-im-focus", "pw");
        im.addFriends(alice.id, carol.id);
        im.focus(alice.id, carol.id, "1");
        ChatClient.getInstance().send(ChatRequestFactory.friendChat(new WxFriendChatReq(carol.id, alice.id, (byte) 1)));
        TestServer.waitFor(() -> ChatItemDao.get(String.valueOf(carol.id)) != null);
        assertEquals(1, ChatItemDao.get(String.valueOf(carol.id)).focusflag);
        assertEquals(1, ChatItemDao.get(String.valueOf(bob.id)).focusflag);
        bobClient.disconnect();
    }

    @Test
    public void packetToStrangerIsNotRelayed() {
        StubServer.User stranger = TestServer.addUser("stranger-im", "pw");
        StubServer.User carol = login("carol-im");
        List<ChatRequest> received = new CopyOnWriteArrayList<>();
        ChatClient strangerClient = otherClient(stranger);
        strangerClient.setHandler(ChatRequest.FRIEND_MSG_NTF, received::add);

        ChatClient.getInstance().send(ChatRequestFactory.friendChat(new WxFriendChatReq(stranger.id, carol.id, (byte) 1)));
        ChatClient.getInstance().send(ChatRequestFactory.friendChat(new WxFriendChatReq(carol.id, carol.id, (byte) 1)));

        // The second send targets carol herself. Afterwards neither send may have stored messages
        // with the stranger or reached the stranger's client.
        TestServer.waitFor(() -> true);
        assertTrue(ImApi.of(TestServer.get()).messages(carol.id, String.valueOf(stranger.id)).isEmpty());
        assertTrue(received.isEmpty());
        strangerClient.disconnect();
    }

    @Test
    public void reconnectsOnlyWhenAllowed() throws Exception {
        StubServer.User dave = login("dave-im");
        ImApi im = ImApi.of(TestServer.get());
        ChatClient client = ChatClient.getInstance();

        // The server drops the link and the client reconnects by itself, so the test first waits
        // to see it offline, then online again.
        im.drop(dave.id);
        TestServer.waitFor(() -> !im.isOnline(dave.id));
        TestServer.waitFor(() -> client.isConnected() && im.isOnline(dave.id));

        client.setAutoReconnect(false);
        im.drop(dave.id);
        TestServer.waitFor(() -> client.getState() == IMState.DISCONNECTED);
        // The pause gives any reconnect attempt time to happen, so the assertion after it shows
        // none did.
        Thread.sleep(1500);
        assertFalse(client.isConnected());

        // Turning auto-reconnect back on makes the client connect again with no other call.
        client.setAutoReconnect(true);
        TestServer.waitFor(() -> client.isConnected() && im.isOnline(dave.id));
    }

    @Test
    public void unknownTokenIsRefused() {
        TestServer.get();
        ChatClient client = new ChatClient();
        client.connect("no-such-token");
        // A token the server does not know leaves the client in ERROR, not merely disconnected.
        TestServer.waitFor(() -> client.getState() == IMState.ERROR);
        assertFalse(client.isConnected());
    }
}
