/*
 * Keeps every user's wallet data in static in-memory maps, so all StubServer instances share it; a
 * recharge order made here is marked paid, and its amount credited, only when WepayApi's deposit
 * calls paid().
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wallet side of the stub server: balances, the wallet password, receiving accounts, withdraw
 * applications, red packets and recharge orders, per user, in memory. Money is in cents.
 */
public class WalletApi {
    public static final Map<Integer, Long> balances = new ConcurrentHashMap<>();
    public static final Map<Integer, String> walletPasswords = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> withdrawals = new CopyOnWriteArrayList<>();
    public static final List<Map<String, Object>> redPackets = new CopyOnWriteArrayList<>();
    public static final Map<String, Map<String, Object>> rechargeOrders = new ConcurrentHashMap<>();

    static void install(StubServer s) {
        s.route("/mytio/wallet/info.tio_x", req -> loggedIn(req, u -> StubServer.ok(info(u))));
        s.route("/mytio/wallet/open.tio_x", req -> loggedIn(req, u -> {
            if (empty(req.param("passwd"))) return StubServer.fail(4001, "请设置支付密码");
            walletPasswords.put(u.id, req.param("passwd"));
            return StubServer.ok(info(u));
        }));
        s.route("/mytio/wallet/recieverAccountList.tio_x", req -> loggedIn(req, u -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : accounts.values()) if (a.get("uid").equals(u.id)) list.add(a);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return StubServer.ok(data);
        }));
        s.route("/mytio/wallet/recieverAccountAdd.tio_x", req -> loggedIn(req, u -> {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("id", s.nextId());
            account.put("uid", u.id);
            return saveAccount(req, account);
        }));
        s.route("/mytio/wallet/recieverAccountUpdate.tio_x", req -> loggedIn(req, u -> {
            Map<String, Object> account = ownAccount(u, req.param("id"));
            return account == null ? StubServer.fail(4004, "收款账户不存在") : saveAccount(req, account);
        }));
        s.route("/mytio/wallet/recieverAccountDelete.tio_x", req -> loggedIn(req, u -> {
            Map<String, Object> account = ownAccount(u, req.param("id"));
            if (account == null) return StubServer.fail(4004, "收款账户不存在");
            accounts.remove(String.valueOf(account.get("id")));
            return StubServer.ok(null);
        }));
        s.route("/mytio/wallet/withdrawApply.tio_x", req -> loggedIn(req, u -> {
            Map<String, Object> account = ownAccount(u, req.param("accountId"));
            long amount = number(req.param("amount"));
            if (account == null) return StubServer.fail(4004, "收款账户不存在");
            // Any non-empty token counts as withdrawal approval; the stub asks no wallet service
            // to confirm it.
            if (empty(req.param("token"))) return StubServer.fail(4003, "提现未授权");
            if (amount < 100) return StubServer.fail(4002, "提现金额不能低于1元");
            if (amount > balance(u)) return StubServer.fail(4005, "余额不足");
            balances.put(u.id, balance(u) - amount);
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("id", s.nextId());
            apply.put("uid", u.id);
            apply.put("accountId", account.get("id"));
            apply.put("amount", amount);
            withdrawals.add(apply);
            return StubServer.ok(null);
        }));
        s.route("/mytio/wallet/sendRedPacket.tio_x", req -> loggedIn(req, u -> {
            long amount = number(req.param("amount"));
            if (amount <= 0) return StubServer.fail(4002, "金额错误");
            // A red packet counts as paid on any non-empty paySession whose payAmount equals
            // amount; the stub checks no actual payment.
            if (empty(req.param("paySession")) || number(req.param("payAmount")) != amount) {
                return StubServer.fail(4006, "未支付");
            }
            Map<String, Object> packet = new LinkedHashMap<>();
            packet.put("id", s.nextId());
            packet.put("uid", u.id);
            for (String key : new String[]{"packetType", "chatlinkid", "num", "remark", "receiverUid"}) {
                packet.put(key, req.param(key));
            }
            packet.put("amount", amount);
            redPackets.add(packet);
            return StubServer.ok(packet);
        }));
        s.route("/mytio/pay/recharge.tio_x", req -> loggedIn(req, u -> {
            long amount = number(req.param("amount"));
            if (amount <= 0) return StubServer.fail(4002, "金额错误");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", String.valueOf(s.nextId()));
            order.put("payOrderNumber", "P" + order.get("orderId"));
            // the SDK pays it from the wallet whose id is the user's uid, with this order's own token
            order.put("thirdCode", String.valueOf(u.id));
            order.put("canalCode", UUID.randomUUID().toString());
            order.put("amount", amount);
            order.put("status", "UNPAID");
            rechargeOrders.put((String) order.get("orderId"), order);
            return StubServer.ok(order);
        }));
    }

    /** The recharge order handed to the wallet SDK under this token, or null. */
    static Map<String, Object> orderByToken(String token) {
        for (Map<String, Object> order : rechargeOrders.values()) if (order.get("canalCode").equals(token)) return order;
        return null;
    }

    /** A paid recharge: the order is recorded paid and, the first time, its amount credited to the user's balance. */
    static synchronized void paid(Map<String, Object> order) {
        if (!"UNPAID".equals(order.put("status", "PAID"))) return;
        balances.merge(Integer.parseInt((String) order.get("thirdCode")), (Long) order.get("amount"), Long::sum);
    }

    private interface UserApi {
        Object[] answer(StubServer.User user);
    }

    private static Object[] loggedIn(StubServer.Request req, UserApi api) {
        StubServer.User user = req.user();
        return user == null ? StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录") : api.answer(user);
    }

    private static Map<String, Object> info(StubServer.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("balance", balance(user));
        info.put("opened", walletPasswords.containsKey(user.id));
        return info;
    }

    private static long balance(StubServer.User user) {
        return balances.getOrDefault(user.id, 0L);
    }

    /** Type 2 (Alipay) needs name and account; type 3 (bank card) also the bank. */
    private static Object[] saveAccount(StubServer.Request req, Map<String, Object> account) {
        String type = req.param("type");
        if (!"2".equals(type) && !"3".equals(type)) return StubServer.fail(4002, "账户类型错误");
        if (empty(req.param("name")) || empty(req.param("account")) || ("3".equals(type) && empty(req.param("bankName")))) {
            return StubServer.fail(4002, "必填信息不能为空");
        }
        account.put("type", Integer.parseInt(type));
        for (String key : new String[]{"name", "account", "bankName", "branchName", "remark"}) {
            account.put(key, req.param(key));
        }
        accounts.put(String.valueOf(account.get("id")), account);
        return StubServer.ok(null);
    }

    private static Map<String, Object> ownAccount(StubServer.User user, String id) {
        Map<String, Object> account = id == null ? null : accounts.get(id);
        return account != null && account.get("uid").equals(user.id) ? account : null;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
