package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Moments: publish, the feed (newest first, paged, with the viewer's liked flag), like, unlike
 * and comments with an optional reply target.
 */
public class MomentApi {
    private final StubServer server;
    private final List<Moment> moments = new ArrayList<>();

    static class Moment {
        long id;
        int uid;
        String content;
        String time;
        List<String> images = new ArrayList<>();
        List<Object[]> likes = new ArrayList<>();   // {uid, time}
        List<Object[]> comments = new ArrayList<>(); // {id, uid, content, time, replyUid}
    }

    private MomentApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer s) {
        MomentApi api = new MomentApi(s);
        s.route("/mytio/moment/feed.tio_x", req -> api.loggedIn(req, api::feed));
        s.route("/mytio/moment/publish.tio_x", req -> api.loggedIn(req, api::publish));
        s.route("/mytio/moment/like.tio_x", req -> api.loggedIn(req, api::like));
        s.route("/mytio/moment/unlike.tio_x", req -> api.loggedIn(req, api::unlike));
        s.route("/mytio/moment/comment.tio_x", req -> api.loggedIn(req, api::comment));
    }

    private Object[] loggedIn(StubServer.Request req, StubServer.Api api) {
        if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        synchronized (moments) {
            return api.answer(req);
        }
    }

    private Object[] feed(StubServer.Request req) {
        int page = Math.max(1, intParam(req, "pageNumber", 1));
        int size = Math.max(1, intParam(req, "pageSize", 20));
        int total = moments.size();
        List<Object> list = new ArrayList<>();
        for (int i = total - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
            list.add(item(moments.get(i), req.user().id));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("pageNumber", page);
        data.put("pageSize", size);
        data.put("totalPage", (total + size - 1) / size);
        data.put("totalRow", total);
        return StubServer.ok(data);
    }

    private Map<String, Object> item(Moment m, int viewer) {
        Map<String, Object> item = person(m.uid);
        item.put("id", m.id);
        item.put("content", m.content);
        item.put("create_time", m.time);
        List<Object> media = new ArrayList<>();
        for (int i = 0; i < m.images.size(); i++) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("id", m.id * 100 + i);
            one.put("moment_id", m.id);
            one.put("type", 1);
            one.put("url", m.images.get(i));
            one.put("sort", i);
            media.add(one);
        }
        item.put("mediaList", media);
        List<Object> likes = new ArrayList<>();
        boolean liked = false;
        for (Object[] like : m.likes) {
            Map<String, Object> one = person((Integer) like[0]);
            one.put("create_time", like[1]);
            likes.add(one);
            liked |= (Integer) like[0] == viewer;
        }
        item.put("likeList", likes);
        List<Object> comments = new ArrayList<>();
        for (Object[] c : m.comments) {
            Map<String, Object> one = person((Integer) c[1]);
            one.put("id", c[0]);
            one.put("content", c[2]);
            one.put("create_time", c[3]);
            if (c[4] != null) {
                one.put("reply_uid", c[4]);
                one.put("reply_nick", person((Integer) c[4]).get("nick"));
            }
            comments.add(one);
        }
        item.put("commentList", comments);
        item.put("liked", liked);
        item.put("likeCount", m.likes.size());
        item.put("commentCount", m.comments.size());
        return item;
    }

    private Map<String, Object> person(int uid) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", uid);
        StubServer.User u = server.userById(String.valueOf(uid));
        if (u != null) {
            p.put("nick", u.nick);
            p.put("avatar", u.avatar);
        }
        return p;
    }

    private Object[] publish(StubServer.Request req) {
        String content = req.param("content") == null ? "" : req.param("content").trim();
        String images = req.param("images") == null ? "" : req.param("images").trim();
        if (content.isEmpty() && images.isEmpty()) return StubServer.fail(4001, "内容不能为空");
        Moment m = new Moment();
        m.id = server.nextId();
        m.uid = req.user().id;
        m.content = content;
        m.time = now();
        for (String url : images.split(",")) {
            if (!url.trim().isEmpty()) m.images.add(url.trim());
        }
        moments.add(m);
        return StubServer.ok(m.id);
    }

    private Object[] like(StubServer.Request req) {
        Moment m = find(req);
        if (m == null) return StubServer.fail(4004, "动态不存在");
        if (likeIndex(m, req.user().id) < 0) m.likes.add(new Object[]{req.user().id, now()});
        return StubServer.ok(String.valueOf(m.likes.size()));
    }

    private Object[] unlike(StubServer.Request req) {
        Moment m = find(req);
        if (m == null) return StubServer.fail(4004, "动态不存在");
        int i = likeIndex(m, req.user().id);
        if (i >= 0) m.likes.remove(i);
        return StubServer.ok(String.valueOf(m.likes.size()));
    }

    private Object[] comment(StubServer.Request req) {
        Moment m = find(req);
        if (m == null) return StubServer.fail(4004, "动态不存在");
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (content.isEmpty()) return StubServer.fail(4002, "评论不能为空");
        String reply = req.param("replyUid");
        long id = server.nextId();
        m.comments.add(new Object[]{id, req.user().id, content, now(), reply == null ? null : Integer.valueOf(reply)});
        return StubServer.ok(id);
    }

    private Moment find(StubServer.Request req) {
        String id = req.param("momentId");
        for (Moment m : moments) {
            if (String.valueOf(m.id).equals(id)) return m;
        }
        return null;
    }

    private static int likeIndex(Moment m, int uid) {
        for (int i = 0; i < m.likes.size(); i++) {
            if ((Integer) m.likes.get(i)[0] == uid) return i;
        }
        return -1;
    }

    private static int intParam(StubServer.Request req, String name, int fallback) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
