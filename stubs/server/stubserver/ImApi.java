package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.ChatRequest;

/**
 * The IM side of the stub server: the messages of each chat (its friends and groups are GroupApi's),
 * the IM socket (framed as app.net.ChatRequest) that relays chat packets between connected clients and sends
 * the notices, and the chat HTTP paths (direct media upload, sync chat,
 * screenshot report). A friend chat's link id is the friend's uid, a group chat's the negated
 * group id.
 */
public class ImApi {
    private static final Map<StubServer, ImApi> BY_SERVER = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private final StubServer server;
    private final ServerSocket socket;
    private final Map<Integer, List<DataOutputStream>> online = new ConcurrentHashMap<>();
    private final Map<Integer, List<Socket>> sockets = new ConcurrentHashMap<>();
    /** Each user's focus flags: friend uid -> flag. */
    private final Map<Integer, Map<String, String>> focus = new ConcurrentHashMap<>();
    /** Messages by chat: "p<low uid>_<high uid>" or "g<group id>". */
    public final Map<String, List<Msg>> chats = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> prepared = new ConcurrentHashMap<>();
    public final List<String> screenshotReports = new CopyOnWriteArrayList<>();

    public static class Msg {
        public long mid;
        public int fromuid;
        public String chatlinkid;
        public int ct;
        public String c;
        public long t;
    }

    private ImApi(StubServer server) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "stub-im");
        accept.setDaemon(true);
        accept.start();
    }

    static void install(StubServer s) throws IOException {
        ImApi im = new ImApi(s);
        BY_SERVER.put(s, im);
        s.route("/mytio/chat/directMediaPrepare.tio_x", im::prepare);
        s.route("/mytio/chat/directMediaPut.tio_x", im::put);
        s.route("/mytio/chat/directMediaComplete.tio_x", im::complete);
        s.route("/mytio/syn/chat.tio_x", im::synChat);
        s.route("/mytio/chat/reportGroupScreenshot.tio_x", im::reportScreenshot);
    }

    public static ImApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    public int port() {
        return socket.getLocalPort();
    }

    private GroupApi store() {
        return GroupApi.of(server);
    }

    public void addFriends(int a, int b) {
        store().addFriend(store().user(a), store().user(b));
    }

    public GroupApi.Group addGroup(String name, int owner, int... members) {
        StubServer.User[] others = new StubServer.User[members.length];
        for (int i = 0; i < members.length; i++) others[i] = store().user(members[i]);
        return store().createGroup(store().user(owner), name, others);
    }

    public boolean isOnline(int uid) {
        return !online.getOrDefault(uid, Collections.emptyList()).isEmpty();
    }

    /** Closes the user's links, as a network drop would. */
    public void drop(int uid) throws IOException {
        for (Socket s : sockets.getOrDefault(uid, Collections.emptyList())) s.close();
    }

    /** Pushes the user's whole focus map after one friend's flag changed. */
    public void focus(int uid, int friendUid, String flag) {
        Map<String, String> map = focus.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
        map.put(String.valueOf(friendUid), flag);
        JsonObject body = new JsonObject();
        body.add("focusMap", GSON.toJsonTree(map));
        push(uid, new ChatRequest(ChatRequest.FOCUS_NTF, body));
    }

    /** Pushes a group-operation notice (oper, the uid it concerns, the group's chat item) to each user. */
    public void groupOper(GroupApi.Group g, int oper, int bizUid, Collection<Integer> uids) {
        for (int uid : uids) {
            JsonObject ntf = new JsonObject();
            ntf.addProperty("g", g.id);
            ntf.addProperty("oper", oper);
            ntf.addProperty("bizdata", String.valueOf(bizUid));
            ntf.add("chatItems", GSON.toJsonTree(chatItem(uid, "-" + g.id)));
            push(uid, new ChatRequest(ChatRequest.GROUP_OPER_NTF, ntf));
        }
    }

    public void push(int uid, ChatRequest packet) {
        for (DataOutputStream out : online.getOrDefault(uid, Collections.emptyList())) {
            try {
                packet.writeTo(out);
            } catch (IOException ignored) {
            }
        }
    }

    /** The messages of the chat that the user sees under this link id. */
    public List<Msg> messages(int uid, String chatLinkId) {
        return chats.getOrDefault(chatKey(uid, chatLinkId), Collections.emptyList());
    }

    // region IM socket

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stub-im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        StubServer.User user = null;
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            ChatRequest auth = ChatRequest.readFrom(in);
            if (auth.cmd == ChatRequest.AUTH && auth.body.getAsJsonObject().has("token")) {
                user = server.sessions.get(auth.body.getAsJsonObject().get("token").getAsString());
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("ok", user != null);
            new ChatRequest(ChatRequest.AUTH_RESP, resp).writeTo(out);
            if (user == null) {
                s.close();
                return;
            }
            online.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(out);
            sockets.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(s);
            while (true) {
                ChatRequest packet = ChatRequest.readFrom(in);
                JsonObject body = packet.body.getAsJsonObject();
                if (packet.cmd == ChatRequest.FRIEND_CHAT || packet.cmd == ChatRequest.GROUP_CHAT) {
                    String linkId = String.valueOf(body.get("chatlinkid").getAsInt());
                    JsonObject card = new JsonObject();
                    card.addProperty("cardtype", body.get("cardtype").getAsInt());
                    card.addProperty("cardid", body.get("cardid").getAsInt());
                    deliver(user, linkId, 9, card.toString());
                } else if (packet.cmd == ChatRequest.CALL_NTF) {
                    CallApi.relay(this, user, body);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the link is gone
        }
        if (user != null) {
            online.getOrDefault(user.id, new ArrayList<>()).remove(out);
            sockets.getOrDefault(user.id, new ArrayList<>()).remove(s);
        }
    }

    // endregion

    // region chats

    private String chatKey(int uid, String chatLinkId) {
        int id = Integer.parseInt(chatLinkId);
        if (id < 0) return "g" + (-id);
        return "p" + Math.min(uid, id) + "_" + Math.max(uid, id);
    }

    /** The users of the chat, or null when the sender is not in it. */
    private List<Integer> members(int uid, String chatLinkId) {
        int id;
        try {
            id = Integer.parseInt(chatLinkId);
        } catch (NumberFormatException e) {
            return null;
        }
        if (id < 0) {
            GroupApi.Group group = store().groups.get(String.valueOf(-id));
            if (group == null || GroupApi.member(group, uid) == null) return null;
            synchronized (group) {
                return new ArrayList<>(group.members.keySet());
            }
        }
        return store().friends.getOrDefault(uid, Collections.emptySet()).contains(id) ? List.of(uid, id) : null;
    }

    /** Stores a message and sends it, with each member's changed chat item, to the members. */
    synchronized Msg deliver(StubServer.User from, String chatLinkId, int ct, String content) {
        List<Integer> members = members(from.id, chatLinkId);
        if (members == null) return null;
        Msg msg = new Msg();
        msg.mid = server.nextId();
        msg.fromuid = from.id;
        msg.chatlinkid = chatLinkId;
        msg.ct = ct;
        msg.c = content;
        msg.t = System.currentTimeMillis();
        chats.computeIfAbsent(chatKey(from.id, chatLinkId), k -> new CopyOnWriteArrayList<>()).add(msg);
        boolean group = chatLinkId.startsWith("-");
        for (int uid : members) {
            JsonObject m = GSON.toJsonTree(msg).getAsJsonObject();
            m.addProperty("chatlinkid", group ? chatLinkId : String.valueOf(uid == from.id ? Integer.parseInt(chatLinkId) : from.id));
            push(uid, new ChatRequest(group ? ChatRequest.GROUP_MSG_NTF : ChatRequest.FRIEND_MSG_NTF, m));
            JsonObject ntf = new JsonObject();
            ntf.addProperty("code", 33);
            ntf.add("chatItems", GSON.toJsonTree(chatItem(uid, m.get("chatlinkid").getAsString())));
            push(uid, new ChatRequest(ChatRequest.USER_SYS_NTF, ntf));
        }
        return msg;
    }

    /** The chat as the user sees it in the chat list. */
    private Map<String, Object> chatItem(int uid, String chatLinkId) {
        List<Msg> msgs = messages(uid, chatLinkId);
        Msg last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        Map<String, Object> item = new LinkedHashMap<>();
        int id = Integer.parseInt(chatLinkId);
        item.put("chatlinkid", chatLinkId);
        item.put("bizid", String.valueOf(Math.abs(id)));
        item.put("chatmode", id < 0 ? 2 : 1);
        item.put("name", id < 0 ? store().groups.get(String.valueOf(-id)).name : store().user(id).nick);
        item.put("msgresume", last == null ? "" : resume(last));
        item.put("lastmsgid", last == null ? null : String.valueOf(last.mid));
        item.put("sendtime", last == null ? null : String.valueOf(last.t));
        item.put("focusflag", "1".equals(focus.getOrDefault(uid, Collections.emptyMap()).get(chatLinkId)) ? 1 : 0);
        return item;
    }

    private static String resume(Msg msg) {
        switch (msg.ct) {
            case 3: return "[文件]";
            case 5: return "[视频]";
            case 6: return "[图片]";
            case 9: return "[名片]";
            case 14: return "[位置]";
            default: return msg.c;
        }
    }


    // endregion

    // region HTTP

    private Object[] prepare(StubServer.Request req) {
        if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        String type = req.param("type");
        if (members(req.user().id, req.param("chatlinkid")) == null) return StubServer.fail(4001, "会话不存在");
        if (!"img".equals(type) && !"video".equals(type) && !"file".equals(type)) return StubServer.fail(4002, "不支持的类型");
        Map<String, String> p = new ConcurrentHashMap<>();
        p.put("token", UUID.randomUUID().toString());
        p.put("uid", String.valueOf(req.user().id));
        p.put("chatlinkid", req.param("chatlinkid"));
        p.put("type", type);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", true);
        data.put("clientmsgid", req.param("clientmsgid"));
        data.put("token", p.get("token"));
        data.put("type", type);
        data.put("size", Long.parseLong(req.param("size")));
        data.put("upload", target(p, "key", req.param("name")));
        if (!"file".equals(type)) data.put("cover", target(p, "coverkey", "cover.jpg"));
        prepared.put(req.param("clientmsgid"), p);
        return StubServer.ok(data);
    }

    private Map<String, String> target(Map<String, String> p, String slot, String name) {
        String key = "chat/" + UUID.randomUUID() + "/" + name;
        p.put(slot, key);
        Map<String, String> t = new LinkedHashMap<>();
        t.put("key", key);
        t.put("path", "/upload/" + key);
        t.put("url", server.baseUrl() + "/mytio/chat/directMediaPut.tio_x?key=" + key);
        return t;
    }

    private Object[] put(StubServer.Request req) {
        String key = req.param("key");
        for (Map<String, String> p : prepared.values()) {
            if (key != null && (key.equals(p.get("key")) || key.equals(p.get("coverkey")))) {
                server.uploads.put("/upload/" + key, req.body);
                return StubServer.ok(null);
            }
        }
        return StubServer.fail(4003, "无效的上传地址");
    }

    private Object[] complete(StubServer.Request req) {
        if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        Map<String, String> p = prepared.get(String.valueOf(req.param("clientmsgid")));
        if (p == null || !p.get("token").equals(req.param("token")) || !p.get("chatlinkid").equals(req.param("chatlinkid"))) {
            return StubServer.fail(4004, "上传凭证无效");
        }
        if (!server.uploads.containsKey("/upload/" + p.get("key"))
                || p.containsKey("coverkey") && !server.uploads.containsKey("/upload/" + p.get("coverkey"))) {
            return StubServer.fail(4005, "文件未上传");
        }
        prepared.remove(req.param("clientmsgid"));
        JsonObject c = new JsonObject();
        for (String name : new String[]{"url", "name", "size", "width", "height", "duration", "coverurl", "contenttype"}) {
            c.addProperty(name, req.param(name));
        }
        int ct = "img".equals(p.get("type")) ? 6 : "video".equals(p.get("type")) ? 5 : 3;
        deliver(req.user(), p.get("chatlinkid"), ct, c.toString());
        return StubServer.ok(null);
    }

    private Object[] synChat(StubServer.Request req) {
        StubServer.User user = req.user();
        if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        long since = req.param("syntime") == null ? 0 : Long.parseLong(req.param("syntime"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int friend : store().friends.getOrDefault(user.id, Collections.emptySet())) {
            addIfChanged(list, user.id, String.valueOf(friend), since);
        }
        for (GroupApi.Group group : store().groups.values()) {
            if (GroupApi.member(group, user.id) != null) addIfChanged(list, user.id, "-" + group.id, since);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("sendtime")), Long.parseLong((String) a.get("sendtime"))));
        int size = req.param("pageSize") == null ? list.size() : Integer.parseInt(req.param("pageSize"));
        int page = req.param("pageNumber") == null ? 1 : Integer.parseInt(req.param("pageNumber"));
        int from = Math.min(list.size(), (page - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("synitem", Collections.singletonMap("syntime", String.valueOf(System.currentTimeMillis())));
        data.put("all", list.size());
        data.put("chatlist", list.subList(from, Math.min(list.size(), from + size)));
        data.put("dellist", new ArrayList<>());
        data.put("hasmore", from + size < list.size());
        return StubServer.ok(data);
    }

    private void addIfChanged(List<Map<String, Object>> list, int uid, String chatLinkId, long since) {
        List<Msg> msgs = messages(uid, chatLinkId);
        if (!msgs.isEmpty() && msgs.get(msgs.size() - 1).t > since) list.add(chatItem(uid, chatLinkId));
    }

    private Object[] reportScreenshot(StubServer.Request req) {
        if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        GroupApi.Group group = store().groups.get(String.valueOf(req.param("groupid")));
        if (group == null || GroupApi.member(group, req.user().id) == null) return StubServer.fail(4006, "不在群内");
        screenshotReports.add(group.id + ":" + req.user().id);
        return StubServer.ok(null);
    }

    // endregion
}
