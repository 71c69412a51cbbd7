package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The "me" area of the stub server: profile updates, other users' info, friend requests, daily
 * sign-in and real-name records. A test reviews a real-name record through {@link #review}.
 */
public class UserApi {
    /** Reward of one sign-in: 10 fen per day of the streak, at most 7 days' worth. */
    static final int REWARD_PER_DAY = 10;
    static final int REWARD_MAX_DAYS = 7;
    private static final Pattern CARD_NO = Pattern.compile("(^\\d{15}$)|(^\\d{17}(\\d|X|x)$)");
    private static final Map<StubServer, UserApi> apis = new ConcurrentHashMap<>();

    private final StubServer server;
    /** Sign-in days per user id. */
    public final Map<Integer, Set<LocalDate>> signDays = new ConcurrentHashMap<>();
    /** Friend requests in the order sent. */
    public final List<FriendApply> applies = new ArrayList<>();
    /** Real-name records per user id. */
    public final Map<Integer, Realname> realnames = new ConcurrentHashMap<>();

    public static class FriendApply {
        public int id;
        public int fromuid;
        public int touid;
        public String greet;
    }

    public static class Realname {
        public Integer id;
        public Integer uid;
        public String name;
        public String cardno;
        public String idcardFrontUrl;
        public String idcardBackUrl;
        /** 1 pending, 2 approved, 3 rejected. */
        public Integer status;
        public String reviewRemark;
    }

    private UserApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer s) {
        UserApi api = new UserApi(s);
        apis.put(s, api);
        s.route("/mytio/user/updateNick.tio_x", req -> api.update(req, "nick"));
        s.route("/mytio/user/updateSign.tio_x", req -> api.update(req, "sign"));
        s.route("/mytio/user/updateSex.tio_x", req -> api.update(req, "sex"));
        s.route("/mytio/user/updateAvatar.tio_x", api::updateAvatar);
        s.route("/mytio/user/info.tio_x", api::info);
        s.route("/mytio/user/ensureInviteForShare.tio_x", req -> req.user() == null ? notLoggedIn() : StubServer.ok(null));
        s.route("/mytio/friend/apply.tio_x", api::apply);
        s.route("/mytio/sign/info.tio_x", api::signInfo);
        s.route("/mytio/sign/sign.tio_x", api::sign);
        s.route("/mytio/realname/my.tio_x", req -> req.user() == null ? notLoggedIn() : StubServer.ok(api.realnames.get(req.user().id)));
        s.route("/mytio/realname/submit.tio_x", req -> api.saveRealname(req, false));
        s.route("/mytio/realname/update.tio_x", req -> api.saveRealname(req, true));
    }

    /** This area's state in a running server. */
    public static UserApi of(StubServer server) {
        return apis.get(server);
    }

    private static Object[] notLoggedIn() {
        return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
    }

    private Object[] update(StubServer.Request req, String field) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        String value = req.param(field);
        if (value == null) return StubServer.fail(400, "缺少参数 " + field);
        switch (field) {
            case "nick":
                if (value.trim().isEmpty()) return StubServer.fail(400, "昵称不能为空");
                user.nick = value;
                break;
            case "sign":
                user.sign = value;
                break;
            default:
                if (!value.equals("1") && !value.equals("2")) return StubServer.fail(400, "性别不正确");
                user.sex = Integer.parseInt(value);
        }
        return StubServer.ok(null);
    }

    private Object[] updateAvatar(StubServer.Request req) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        StubServer.Part part = req.files.get("uploadFile");
        if (part == null || part.data.length == 0) return StubServer.fail(3001, "没有文件");
        user.avatar = server.store(part);
        return StubServer.ok(null);
    }

    private Object[] info(StubServer.Request req) {
        if (req.user() == null) return notLoggedIn();
        StubServer.User u = server.userById(req.param("uid"));
        if (u == null) return StubServer.fail(404, "用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", u.id);
        data.put("nick", u.nick);
        data.put("avatar", u.avatar);
        data.put("sign", u.sign);
        data.put("isfriend", GroupApi.of(server).friends.getOrDefault(req.user().id, Set.of()).contains(u.id));
        return StubServer.ok(data);
    }

    private Object[] apply(StubServer.Request req) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        String touid = req.param("touid");
        if (String.valueOf(user.id).equals(touid)) return StubServer.fail(400, "不能添加自己为好友");
        synchronized (applies) {
            for (FriendApply a : applies) {
                if (a.fromuid == user.id && String.valueOf(a.touid).equals(touid)) {
                    return StubServer.fail(400, "已发送过好友申请");
                }
            }
            FriendApply a = new FriendApply();
            a.id = server.nextId();
            a.fromuid = user.id;
            a.touid = Integer.parseInt(touid);
            a.greet = req.param("greet");
            applies.add(a);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", a.id);
            return StubServer.ok(data);
        }
    }

    private Set<LocalDate> days(int uid) {
        return signDays.computeIfAbsent(uid, k -> new TreeSet<>());
    }

    /** Consecutive signed days ending today, or yesterday when today is not signed yet. */
    private int streak(Set<LocalDate> days) {
        LocalDate d = LocalDate.now();
        if (!days.contains(d)) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private static int reward(int streakDay) {
        return REWARD_PER_DAY * Math.min(streakDay, REWARD_MAX_DAYS);
    }

    private Object[] signInfo(StubServer.Request req) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        int year = Integer.parseInt(req.param("year"));
        int month = Integer.parseInt(req.param("month"));
        Set<LocalDate> days = days(user.id);
        synchronized (days) {
            List<Integer> signed = new ArrayList<>();
            for (LocalDate d : days) {
                if (d.getYear() == year && d.getMonthValue() == month) signed.add(d.getDayOfMonth());
            }
            boolean today = days.contains(LocalDate.now());
            int streak = streak(days);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("year", year);
            data.put("month", month);
            data.put("enabled", true);
            data.put("todaySigned", today);
            data.put("streak", streak);
            data.put("totalDays", days.size());
            // Today's reward: what was paid when signed, else what signing now pays.
            data.put("rewardFen", reward(today ? streak : streak + 1));
            data.put("signedDays", signed);
            return StubServer.ok(data);
        }
    }

    private Object[] sign(StubServer.Request req) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        Set<LocalDate> days = days(user.id);
        synchronized (days) {
            if (!days.add(LocalDate.now())) return StubServer.fail(4001, "今天已经签到过了");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("todaySigned", true);
            data.put("rewardFen", reward(streak(days)));
            return StubServer.ok(data);
        }
    }

    private Object[] saveRealname(StubServer.Request req, boolean update) {
        StubServer.User user = req.user();
        if (user == null) return notLoggedIn();
        Realname r = realnames.get(user.id);
        if (update) {
            if (r == null || !String.valueOf(r.id).equals(req.param("id"))) return StubServer.fail(404, "记录不存在");
            if (r.status != 3) return StubServer.fail(4002, "当前状态不可修改");
        } else if (r != null) {
            return StubServer.fail(4003, "已提交过实名认证");
        }
        String cardno = req.param("cardno");
        if (isEmpty(req.param("name")) || cardno == null || !CARD_NO.matcher(cardno).matches()
                || isEmpty(req.param("idcardFrontUrl")) || isEmpty(req.param("idcardBackUrl"))) {
            return StubServer.fail(400, "资料不完整");
        }
        if (r == null) {
            r = new Realname();
            r.id = server.nextId();
            r.uid = user.id;
        }
        r.name = req.param("name");
        r.cardno = cardno;
        r.idcardFrontUrl = req.param("idcardFrontUrl");
        r.idcardBackUrl = req.param("idcardBackUrl");
        r.status = 1;
        r.reviewRemark = null;
        realnames.put(user.id, r);
        return StubServer.ok(null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The reviewer's verdict on a user's pending record: approved (2) or rejected (3) with a note. */
    public void review(int uid, boolean approved, String remark) {
        Realname r = realnames.get(uid);
        if (r == null || r.status != 1) throw new IllegalStateException("no pending record for " + uid);
        r.status = approved ? 2 : 3;
        r.reviewRemark = remark;
    }
}
