/*
 * Routes each account path of a StubServer to a handler that checks its params in a fixed order
 * and answers with StubServer.ok or a numbered fail; sendCode stores a code per address, register,
 * bindEmail and resetPwd use it up through takeCode, while the check route and resetPwdBefore only
 * compare it, so the code stays valid for the later step.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account endpoints of the stub server: codes sent to a phone or mail address, register by
 * phone, bind a mail address, reset a password. The codes it issues are kept here, so the code it
 * accepts is the one it sent.
 */
public class AccountApi {
    // 验证码业务类型：注册 1，找回密码 6
    static final String BIZ_REGISTER = "1";
    static final String BIZ_RESET_PWD = "6";
    private static final Map<StubServer, AccountApi> APIS = new ConcurrentHashMap<>();

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each phone or mail address. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The token of a started password reset, by login name. */
    public final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** The invite code each new user (by id) registered with. */
    public final Map<Integer, String> invites = new ConcurrentHashMap<>();

    private AccountApi(StubServer server) {
        this.server = server;
    }

    public static void install(StubServer s) {
        AccountApi api = new AccountApi(s);
        APIS.put(s, api);
        s.route("/mytio/sms/send.tio_x", api::sendCode);
        s.route("/mytio/register/1.tio_x", api::register);
        s.route("/mytio/user/bindEmail.tio_x", api::bindEmail);
        s.route("/mytio/sms/beforeCheck.tio_x", api::beforeCheck);
        s.route("/mytio/sms/check.tio_x", req -> api.codeMatches(req.param("mobile"), req.param("code"))
                ? StubServer.ok("") : StubServer.fail(4006, "验证码错误"));
        s.route("/mytio/user/resetPwd/before.tio_x", api::resetPwdBefore);
        s.route("/mytio/user/resetPwd.tio_x", api::resetPwd);
    }

    public static AccountApi of(StubServer s) {
        return APIS.get(s);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private Object[] sendCode(StubServer.Request req) {
        String to = req.param("mobile");
        if (empty(to)) return StubServer.fail(4001, "请输入手机号或邮箱");
        boolean known = server.usersByLoginName.containsKey(to);
        if (BIZ_REGISTER.equals(req.param("biztype")) && known) return StubServer.fail(4002, "该账号已注册");
        if (BIZ_RESET_PWD.equals(req.param("biztype")) && !known) return StubServer.fail(4003, "账号不存在");
        // %06d pads the number to six digits, so 42 becomes 000042, and a new send replaces the
        // address's earlier code.
        codes.put(to, String.format("%06d", random.nextInt(1000000)));
        return StubServer.ok("");
    }

    private boolean codeMatches(String to, String code) {
        return !empty(code) && to != null && code.equals(codes.get(to));
    }

    /** The code matches the one last sent to this address; it is used up then. */
    private boolean takeCode(String to, String code) {
        return !empty(code) && to != null && codes.remove(to, code);
    }

    private Object[] register(StubServer.Request req) {
        String loginname = req.param("loginname");
        if (empty(loginname) || empty(req.param("pwd")) || empty(req.param("nick"))) return StubServer.fail(4004, "信息不完整");
        if (!"on".equals(req.param("agreement"))) return StubServer.fail(4005, "请同意用户协议");
        if (server.usersByLoginName.containsKey(loginname)) return StubServer.fail(4002, "该账号已注册");
        if (!takeCode(loginname, req.param("code"))) return StubServer.fail(4006, "验证码错误");
        StubServer.User user = server.addUser(loginname, req.param("pwd"), req.param("nick"));
        user.phone = loginname;
        if (!empty(req.param("invitecode"))) invites.put(user.id, req.param("invitecode"));
        return StubServer.ok(user);
    }

    private Object[] bindEmail(StubServer.Request req) {
        String email = req.param("email");
        if (empty(email) || empty(req.param("pwd"))) return StubServer.fail(4004, "信息不完整");
        if (!"on".equals(req.param("agreement"))) return StubServer.fail(4005, "请同意用户协议");
        if (server.usersByLoginName.containsKey(email)) return StubServer.fail(4002, "该账号已注册");
        if (!takeCode(email, req.param("code"))) return StubServer.fail(4006, "验证码错误");
        server.addUser(email, req.param("pwd"), email).email = email;
        return StubServer.ok(null);
    }

    private Object[] beforeCheck(StubServer.Request req) {
        String account = req.param("mobile");
        if (BIZ_RESET_PWD.equals(req.param("biztype")) && (account == null || !server.usersByLoginName.containsKey(account))) {
            return StubServer.fail(4003, "账号不存在");
        }
        return StubServer.ok("");
    }

    private Object[] resetPwdBefore(StubServer.Request req) {
        String loginname = req.param("loginname");
        if (!codeMatches(loginname, req.param("code"))) return StubServer.fail(4006, "验证码错误");
        String token = UUID.randomUUID().toString();
        resetTokens.put(loginname, token);
        return StubServer.ok(Collections.singletonMap("token", token));
    }

    private Object[] resetPwd(StubServer.Request req) {
        String loginname = req.param("loginname");
        StubServer.User user = loginname == null ? null : server.usersByLoginName.get(loginname);
        if (user == null) return StubServer.fail(4003, "账号不存在");
        if (empty(req.param("pwd"))) return StubServer.fail(4004, "信息不完整");
        String token = req.param("token");
        // A request with no token skips this check; one that carries a token must match the token
        // resetPwdBefore issued.
        if (token != null && !token.equals(resetTokens.get(loginname))) return StubServer.fail(4007, "请重新验证");
        if (!takeCode(loginname, req.param("code"))) return StubServer.fail(4006, "验证码错误");
        resetTokens.remove(loginname);
        user.pwd = req.param("pwd");
        return StubServer.ok(null);
    }
}
