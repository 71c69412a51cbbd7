package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The groups and friends of the stub server: members with roles (1 owner, 2 member, 3 admin), the
 * group's flags (1 on / allowed, 2 off; friendflag and exitflag: 2 forbids), edits, member paging
 * and search, kick, transfer, copy, read receipts and pins; kick and copy send the group-operation
 * notices over ImApi. The one store of friends and groups, which ImApi's chats read too. A group's
 * chat link id is "-groupid".
 */
public class GroupApi {
    public static final int OWNER = 1, MEMBER = 2, ADMIN = 3;
    public static final int PAGE_SIZE = 20;
    public static final int REFUSED = 4001;
    private static final Map<StubServer, GroupApi> BY_SERVER = new ConcurrentHashMap<>();

    public final StubServer server;
    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    public final Map<Integer, Set<Integer>> friends = new ConcurrentHashMap<>();
    public final Map<String, Msg> msgs = new ConcurrentHashMap<>();
    /** Chats whose notices the user turned off: uid -> chat link ids. */
    public final Map<Integer, Set<String>> noDisturb = new ConcurrentHashMap<>();
    /** Chats reported by a user: uid -> chat link ids. */
    public final Map<Integer, List<String>> complaints = new ConcurrentHashMap<>();

    public static class Member {
        public int uid;
        public int grouprole;
        public String groupnick;
        /** Set when this member alone may not speak. */
        public transient boolean muted;
    }

    public static class Group {
        public String id;
        public String name;
        public String avatar;
        public String intro;
        public String notice;
        /** The owner's uid. */
        public int uid;
        public final Map<String, Integer> flags = new ConcurrentHashMap<>();
        public Integer groupautodelttl;
        public Integer membermsgsintervalsec;
        public String pinnedMsgId;
        public final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    public static class Msg {
        public String mid;
        public String groupid;
        public int fromUid;
        public String text;
        public final Map<Integer, Long> reads = new LinkedHashMap<>();
    }

    public static GroupApi of(StubServer s) {
        return BY_SERVER.get(s);
    }

    static void install(StubServer s) {
        GroupApi api = new GroupApi(s);
        BY_SERVER.put(s, api);
        s.route("/mytio/friend/mailList.tio_x", api::mailList);
        s.route("/mytio/group/userList.tio_x", api::userList);
        s.route("/mytio/group/kickGroup.tio_x", api::kick);
        s.route("/mytio/group/info.tio_x", api::info);
        s.route("/mytio/group/modifyName.tio_x", api::modifyName);
        s.route("/mytio/group/modifyGroupNick.tio_x", api::modifyGroupNick);
        s.route("/mytio/group/updateAvatar.tio_x", api::updateAvatar);
        s.route("/mytio/group/updateFlag.tio_x", api::updateFlag);
        s.route("/mytio/group/forbiddenUserList.tio_x", api::forbiddenUsers);
        s.route("/mytio/group/setGroupAutoDelete.tio_x", req -> api.ttlOrInterval(req, "ttlSec"));
        s.route("/mytio/group/setGroupMemberMsgInterval.tio_x", req -> api.ttlOrInterval(req, "intervalSec"));
        s.route("/mytio/group/transfer.tio_x", api::transfer);
        s.route("/mytio/group/copy.tio_x", api::copy);
        s.route("/mytio/group/noDisturb.tio_x", api::noDisturb);
        s.route("/mytio/group/msgReadList.tio_x", api::readList);
        s.route("/mytio/group/msgReadCount.tio_x", api::readCount);
        s.route("/mytio/group/pinGroupMsg.tio_x", api::pin);
        s.route("/mytio/group/unpinGroupMsg.tio_x", api::unpin);
        s.route("/mytio/group/modifyIntro.tio_x", req -> api.modifyText(req, "intro"));
        s.route("/mytio/group/modifyNotice.tio_x", req -> api.modifyText(req, "notice"));
        s.route("/mytio/group/complaint.tio_x", api::complaint);
    }

    GroupApi(StubServer server) {
        this.server = server;
    }

    // ---- state set up by tests and by the other areas ----

    public void addFriend(StubServer.User a, StubServer.User b) {
        friends.computeIfAbsent(a.id, k -> new ConcurrentSkipListSet<>()).add(b.id);
        friends.computeIfAbsent(b.id, k -> new ConcurrentSkipListSet<>()).add(a.id);
    }

    /** A new group owned by owner, the others joined as plain members. */
    public Group createGroup(StubServer.User owner, String name, StubServer.User... others) {
        Group g = new Group();
        g.id = String.valueOf(server.nextId());
        g.name = name;
        g.uid = owner.id;
        for (String f : new String[]{"inviteflag", "joinmode", "friendflag", "nameeditflag"}) g.flags.put(f, 1);
        for (String f : new String[]{"exitflag", "hidecountflag", "hidememberflag", "screenshotremindflag",
                "screenshotkickflag", "forbiddenflag"}) g.flags.put(f, 2);
        join(g, owner.id, OWNER);
        for (StubServer.User u : others) join(g, u.id, MEMBER);
        groups.put(g.id, g);
        return g;
    }

    public Member join(Group g, int uid, int role) {
        Member m = new Member();
        m.uid = uid;
        m.grouprole = role;
        synchronized (g) {
            g.members.put(uid, m);
        }
        return m;
    }

    /** A group message sent by fromUid; read receipts are kept per member. */
    public Msg addMsg(Group g, int fromUid, String text) {
        Msg m = new Msg();
        m.mid = String.valueOf(server.nextId());
        m.groupid = g.id;
        m.fromUid = fromUid;
        m.text = text;
        msgs.put(m.mid, m);
        return m;
    }

    public void read(Msg m, int uid, long time) {
        synchronized (m) {
            m.reads.put(uid, time);
        }
    }

    public StubServer.User user(int uid) {
        return server.userById(String.valueOf(uid));
    }

    // ---- routes ----

    private Object[] mailList(StubServer.Request req) {
        StubServer.User me = req.user();
        if (me == null) return notLoggedIn();
        String key = req.param("searchkey");
        List<Map<String, Object>> fd = new ArrayList<>();
        for (int uid : friends.getOrDefault(me.id, new HashSet<>())) {
            StubServer.User u = user(uid);
            if (u == null || !matches(u.nick, key)) continue;
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("uid", u.id);
            f.put("nick", u.nick);
            f.put("avatar", u.avatar);
            fd.add(f);
        }
        List<Map<String, Object>> group = new ArrayList<>();
        List<Group> byAge = new ArrayList<>(groups.values());
        byAge.sort(java.util.Comparator.comparingInt(g -> Integer.parseInt(g.id)));
        for (Group g : byAge) {
            if (member(g, me.id) == null || !matches(g.name, key)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("groupid", g.id);
            row.put("name", g.name);
            row.put("avatar", g.avatar);
            row.put("joinnum", g.members.size());
            row.put("uid", g.uid);
            group.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fd", fd);
        data.put("group", group);
        return StubServer.ok(data);
    }

    private Object[] userList(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        if (req.user() == null) return notLoggedIn();
        if (g == null || member(g, req.user().id) == null) return StubServer.fail(REFUSED, "不在群内");
        String key = req.param("searchkey");
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (g) {
            for (Member m : g.members.values()) {
                StubServer.User u = user(m.uid);
                String nick = u == null ? null : u.nick;
                if (!matches(nick, key) && !matches(m.groupnick, key)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", m.uid);
                row.put("nick", nick);
                row.put("avatar", u == null ? null : u.avatar);
                row.put("grouprole", m.grouprole);
                row.put("groupnick", m.groupnick);
                all.add(row);
            }
        }
        int page = parse(req.param("pageNumber"), 1);
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, to));
        data.put("lastPage", to >= all.size());
        data.put("pageNumber", page);
        data.put("totalRow", all.size());
        return StubServer.ok(data);
    }

    private Object[] kick(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        Member target = g == null ? null : member(g, parse(req.param("uid"), -1));
        if (me == null) return StubServer.fail(REFUSED, "不在群内");
        if (target == null) return StubServer.fail(REFUSED, "该用户不在群内");
        if (!manages(me) || target.grouprole == OWNER || me.grouprole == ADMIN && target.grouprole == ADMIN) {
            return StubServer.fail(REFUSED, "没有权限");
        }
        List<Integer> others;
        synchronized (g) {
            g.members.remove(target.uid);
            others = new ArrayList<>(g.members.keySet());
        }
        // the kicked user is told of the kick, the others of the new member count
        ImApi.of(server).groupOper(g, 4, target.uid, List.of(target.uid));
        ImApi.of(server).groupOper(g, 2, target.uid, others);
        return StubServer.ok(null);
    }

    private Object[] info(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null) return StubServer.fail(REFUSED, "不在群内");
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", g.id);
        group.put("name", g.name);
        group.put("avatar", g.avatar);
        group.put("intro", g.intro);
        group.put("notice", g.notice);
        group.put("uid", g.uid);
        group.put("joinnum", g.members.size());
        group.putAll(g.flags);
        group.put("groupautodelttl", g.groupautodelttl);
        group.put("membermsgsintervalsec", g.membermsgsintervalsec);
        Map<String, Object> groupuser = new LinkedHashMap<>();
        groupuser.put("uid", me.uid);
        groupuser.put("grouprole", me.grouprole);
        groupuser.put("groupnick", me.groupnick);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("group", group);
        data.put("groupuser", groupuser);
        return StubServer.ok(data);
    }

    private Object[] modifyName(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null) return StubServer.fail(REFUSED, "不在群内");
        if (!manages(me) && g.flags.get("nameeditflag") != 1) return StubServer.fail(REFUSED, "没有权限");
        String name = req.param("name");
        if (name == null || name.trim().isEmpty()) return StubServer.fail(REFUSED, "群名不能为空");
        g.name = name;
        return StubServer.ok(null);
    }

    private Object[] modifyText(StubServer.Request req, String field) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null || !manages(me)) return StubServer.fail(REFUSED, "没有权限");
        if (field.equals("intro")) {
            g.intro = req.param(field);
        } else {
            g.notice = req.param(field);
        }
        return StubServer.ok(null);
    }

    private Object[] complaint(StubServer.Request req) {
        if (chatGroup(req) == null) return StubServer.fail(REFUSED, "不在群内");
        complaints.computeIfAbsent(req.user().id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(req.param("chatlinkid"));
        return StubServer.ok(null);
    }

    private Object[] modifyGroupNick(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null) return StubServer.fail(REFUSED, "不在群内");
        me.groupnick = req.param("nick");
        return StubServer.ok(null);
    }

    private Object[] updateAvatar(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null || !manages(me)) return StubServer.fail(REFUSED, "没有权限");
        StubServer.Part part = req.files.get("uploadFile");
        if (part == null) return StubServer.fail(REFUSED, "没有文件");
        g.avatar = server.store(part);
        return StubServer.ok(null);
    }

    private Object[] updateFlag(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        String flag = req.param("flag");
        int value = parse(req.param("value"), 0);
        if (me == null || !manages(me)) return StubServer.fail(REFUSED, "没有权限");
        if (flag == null || !g.flags.containsKey(flag) || value != 1 && value != 2) return StubServer.fail(REFUSED, "参数错误");
        g.flags.put(flag, value);
        // A screenshot kick also reminds.
        if (flag.equals("screenshotkickflag") && value == 1) g.flags.put("screenshotremindflag", 1);
        return StubServer.ok(null);
    }

    private Object[] forbiddenUsers(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null) return StubServer.fail(REFUSED, "不在群内");
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (g) {
            for (Member m : g.members.values()) {
                if (!m.muted) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", m.uid);
                row.put("nick", user(m.uid) == null ? null : user(m.uid).nick);
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("totalRow", list.size());
        return StubServer.ok(data);
    }

    private Object[] ttlOrInterval(StubServer.Request req, String name) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null || !manages(me)) return StubServer.fail(REFUSED, "没有权限");
        int sec = parse(req.param(name), -1);
        if (sec < 0) return StubServer.fail(REFUSED, "参数错误");
        if (name.equals("ttlSec")) {
            g.groupautodelttl = sec;
        } else {
            g.membermsgsintervalsec = sec;
        }
        return StubServer.ok(null);
    }

    private Object[] transfer(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        Member to = g == null ? null : member(g, parse(req.param("otheruid"), -1));
        if (me == null || me.grouprole != OWNER) return StubServer.fail(REFUSED, "只有群主可以转让");
        if (to == null || to == me) return StubServer.fail(REFUSED, "该用户不在群内");
        me.grouprole = MEMBER;
        to.grouprole = OWNER;
        g.uid = to.uid;
        return StubServer.ok(null);
    }

    private Object[] copy(StubServer.Request req) {
        Group g = groups.get(String.valueOf(req.param("groupid")));
        Member me = g == null || req.user() == null ? null : member(g, req.user().id);
        if (me == null || !manages(me)) return StubServer.fail(REFUSED, "没有权限");
        List<StubServer.User> others = new ArrayList<>();
        synchronized (g) {
            for (Member m : g.members.values()) {
                if (m.uid != me.uid && user(m.uid) != null) others.add(user(m.uid));
            }
        }
        Group copy = createGroup(req.user(), g.name + "(副本)", others.toArray(new StubServer.User[0]));
        // its members are told of the group they are now in
        ImApi.of(server).groupOper(copy, 2, me.uid, new ArrayList<>(copy.members.keySet()));
        return StubServer.ok(copy.id);
    }

    private Object[] noDisturb(StubServer.Request req) {
        if (req.user() == null) return notLoggedIn();
        Set<String> chats = noDisturb.computeIfAbsent(req.user().id, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(req.param("flag"))) {
            chats.add(req.param("chatlinkid"));
        } else {
            chats.remove(req.param("chatlinkid"));
        }
        return StubServer.ok(null);
    }

    private Object[] readList(StubServer.Request req) {
        Msg m = msgOf(req);
        if (m == null) return StubServer.fail(REFUSED, "消息不存在");
        boolean read = !"unread".equals(req.param("status"));
        Group g = groups.get(m.groupid);
        List<Map<String, Object>> all = new ArrayList<>();
        synchronized (g) {
            for (Member member : g.members.values()) {
                Long time = m.reads.get(member.uid);
                if (member.uid == m.fromUid || (time != null) != read) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", member.uid);
                row.put("nick", user(member.uid) == null ? null : user(member.uid).nick);
                row.put("avatar", user(member.uid) == null ? null : user(member.uid).avatar);
                row.put("readtime", time);
                all.add(row);
            }
        }
        int page = parse(req.param("pageNumber"), 1);
        int size = parse(req.param("pageSize"), PAGE_SIZE);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mid", m.mid);
        data.put("list", all.subList(from, to));
        data.put("hasMore", to < all.size());
        data.put("totalRow", all.size());
        data.put("pageNumber", page);
        data.put("pageSize", size);
        return StubServer.ok(data);
    }

    private Object[] readCount(StubServer.Request req) {
        if (chatGroup(req) == null) return StubServer.fail(REFUSED, "不在群内");
        List<Map<String, Object>> counts = new ArrayList<>();
        for (String mid : String.valueOf(req.param("mids")).split(",")) {
            Msg m = msgs.get(mid.trim());
            if (m == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mid", m.mid);
            row.put("count", m.reads.size());
            counts.add(row);
        }
        return StubServer.ok(counts);
    }

    private Object[] pin(StubServer.Request req) {
        Msg m = msgOf(req);
        if (m == null) return StubServer.fail(REFUSED, "消息不存在");
        Group g = groups.get(m.groupid);
        if (!manages(member(g, req.user().id))) return StubServer.fail(REFUSED, "没有权限");
        g.pinnedMsgId = m.mid;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pinnedMsgId", m.mid);
        data.put("pinnedPreview", m.text);
        return StubServer.ok(data);
    }

    private Object[] unpin(StubServer.Request req) {
        Group g = chatGroup(req);
        if (g == null) return StubServer.fail(REFUSED, "不在群内");
        if (!manages(member(g, req.user().id))) return StubServer.fail(REFUSED, "没有权限");
        g.pinnedMsgId = null;
        return StubServer.ok(null);
    }

    // ---- helpers ----

    /** The group of the request's chat link id, if the caller is in it. */
    private Group chatGroup(StubServer.Request req) {
        String link = req.param("chatlinkid");
        Group g = link == null || !link.startsWith("-") ? null : groups.get(link.substring(1));
        return g == null || req.user() == null || member(g, req.user().id) == null ? null : g;
    }

    private Msg msgOf(StubServer.Request req) {
        Group g = chatGroup(req);
        Msg m = msgs.get(String.valueOf(req.param("mid")));
        return g == null || m == null || !m.groupid.equals(g.id) ? null : m;
    }

    static Member member(Group g, int uid) {
        synchronized (g) {
            return g.members.get(uid);
        }
    }

    private static boolean manages(Member m) {
        return m != null && (m.grouprole == OWNER || m.grouprole == ADMIN);
    }

    private static boolean matches(String text, String key) {
        return key == null || key.isEmpty() || text != null && text.toLowerCase().contains(key.toLowerCase());
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object[] notLoggedIn() {
        return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
    }
}
