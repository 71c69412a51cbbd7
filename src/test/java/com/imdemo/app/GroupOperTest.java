/*
 * Robolectric tests of how group operation notices from the IM link change the chat list stored in
 * ChatItemDao. push builds a GROUP_OPER_NTF body with the group id, an oper code, the affected
 * user's id in bizdata and one chat item, and has the stub server send it to one user. Each test
 * then polls ChatItemDao for the chat keyed by "-" plus the group id. The second test reaches the
 * same result through a kick sent as a plain HTTP request with the owner's session cookie.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import app.net.ChatItemDao;
import app.net.ChatRequest;
import stubserver.GroupApi;
import stubserver.ImApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupOperTest {

    /**
     * Group chats use "-" plus the group id as the chat link id and chatmode 2. bizdata carries
     * the id of the user the operation is about.
     */
    private static void push(int uid, int groupId, int oper, String bizdata, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("chatlinkid", "-" + groupId);
        item.addProperty("bizid", String.valueOf(groupId));
        item.addProperty("chatmode", 2);
        item.addProperty("name", name);
        JsonObject ntf = new JsonObject();
        ntf.addProperty("g", String.valueOf(groupId));
        ntf.addProperty("oper", oper);
        ntf.addProperty("bizdata", bizdata);
        ntf.add("chatItems", item);
        ImApi.of(TestServer.get()).push(uid, new ChatRequest(ChatRequest.GROUP_OPER_NTF, ntf));
    }

    @Test
    public void groupNoticesChangeStoredChatList() {
        StubServer.User erin = ImLinkTest.login("erin-group");
        StubServer.User frank = TestServer.addUser("frank-group", "pw");
        int g = Integer.parseInt(ImApi.of(TestServer.get()).addGroup("team", frank.id, erin.id).id);
        String chat = "-" + g;

        // oper 2 about another user creates the stored chat, and a second oper 2 with a new name
        // updates that row.
        push(erin.id, g, 2, String.valueOf(frank.id), "team");
        TestServer.waitFor(() -> ChatItemDao.get(chat) != null);
        push(erin.id, g, 2, String.valueOf(frank.id), "team two");
        TestServer.waitFor(() -> "team two".equals(ChatItemDao.get(chat).name));
        assertEquals(2, ChatItemDao.get(chat).chatmode);

        // a kick of someone else leaves the chat; a kick of the user deletes it
        push(erin.id, g, 4, String.valueOf(frank.id), "team three");
        // The wait after both pushes passes only once the self-kick deletes the chat, because the
        // first push leaves it in place.
        push(erin.id, g, 4, String.valueOf(erin.id), "team three");
        TestServer.waitFor(() -> ChatItemDao.get(chat) == null);
        // a rejoin brings the chat back
        push(erin.id, g, 6, String.valueOf(erin.id), "back");
        TestServer.waitFor(() -> ChatItemDao.get(chat) != null);
        assertEquals("back", ChatItemDao.get(chat).name);

        // a dissolved group's chat goes whoever the operator is
        push(erin.id, g, 1, String.valueOf(frank.id), "back");
        TestServer.waitFor(() -> ChatItemDao.get(chat) == null);
    }

    @Test
    public void kickFromTheOwnersDeviceEndsTheKickedUsersChat() throws Exception {
        StubServer.User gina = ImLinkTest.login("gina-group");
        StubServer.User hank = TestServer.addUser("hank-group", "pw");
        GroupApi.Group g = GroupFixture.api().createGroup(hank, "crew", gina);
        String chat = "-" + g.id;
        push(gina.id, Integer.parseInt(g.id), 2, String.valueOf(hank.id), "crew");
        TestServer.waitFor(() -> ChatItemDao.get(chat) != null);

        // Registering a random token for hank lets this raw request act as the owner's device; the
        // token goes out in the tio_session cookie.
        String token = UUID.randomUUID().toString();
        TestServer.get().sessions.put(token, hank);
        HttpURLConnection kick = (HttpURLConnection) new URL(TestServer.get().baseUrl()
                + "/mytio/group/kickGroup.tio_x?groupid=" + g.id + "&uid=" + gina.id).openConnection();
        kick.setRequestProperty("Cookie", "tio_session=" + token);
        // After the kick is accepted, the test waits for gina's stored chat to disappear.
        assertEquals(200, kick.getResponseCode());
        TestServer.waitFor(() -> ChatItemDao.get(chat) == null);
    }
}
