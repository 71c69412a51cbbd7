/*
 * Routes each /webox/ request by the rest of its path to answer(). The wallet is found through a
 * recharge order's token when WalletApi holds one, otherwise through the token header.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Stand-in for the wallet SDK's billing service (/webox/..., JSON in and out, the wallet found by the
 * "token" header). Steps that move no money (token, cards, SMS, identity, certificate) answer from the
 * stored wallets; a recharge order's token (WalletApi) pays that order's amount from the wallet whose id is
 * the order's thirdCode. Every user has a wallet under their uid, opened the first time it is named. A payment
 * needs the wallet's certificate and answers unpaid unless a test has set {@link #paid}.
 */
public class WepayApi {
    private static final Map<StubServer, WepayApi> INSTANCES = new ConcurrentHashMap<>();
    private final StubServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    public final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    /** kaptchaId (or bind id) -> the code the SMS carried. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> pendingCards = new ConcurrentHashMap<>();
    /** Set only by tests: payments then succeed. */
    public volatile boolean paid;
    public volatile String lastSmsCode;
    /** The API method the last request called. */
    public volatile String lastMethod;

    public static class Wallet {
        public String token, walletId, name, idCardNo, mobile, amount = "0", balance = "0";
        /** Six digits; null = no pay password set yet. */
        public String payPassword;
        public List<String> authItems = new ArrayList<>();
        public List<Map<String, Object>> cards = new ArrayList<>();
        /** The device a certificate was issued to. */
        public String deviceId;
        /** Face pay switched on. */
        public boolean facePay;
        /** Handed out by the last forgotten-password check; lets a new pay password replace the old one. */
        public String resetToken;

        public Map<String, Object> addCard(String bankName, String type, String number) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", "card" + (cards.size() + 1) + "-" + token);
            card.put("usable", true);
            card.put("bankCardType", type);
            card.put("bankName", bankName);
            card.put("bankCardNumberDesc", "****" + number.substring(number.length() - 4));
            cards.add(card);
            return card;
        }
    }

    private WepayApi(StubServer server) {
        this.server = server;
    }

    static void install(StubServer s) {
        WepayApi api = new WepayApi(s);
        INSTANCES.put(s, api);
        s.context("/webox/", api::handle);
    }

    public static WepayApi of(StubServer s) {
        return INSTANCES.get(s);
    }

    public Wallet addWallet(String token, String walletId, String amount) {
        Wallet w = new Wallet();
        w.token = token;
        w.walletId = walletId;
        w.amount = amount;
        w.name = "张三";
        w.idCardNo = "110101199001011234";
        w.mobile = "13812345678";
        wallets.put(token, w);
        return w;
    }

    /**
     * The wallet whose id is this user id; the first time it is named it is opened for the user with their nick
     * and phone, no password, no card and no ID number (the first identity check records it).
     */
    private synchronized Wallet wallet(String walletId) {
        for (Wallet w : wallets.values()) if (w.walletId.equals(walletId)) return w;
        StubServer.User u = server.userById(walletId);
        if (u == null) return null;
        Wallet w = addWallet(UUID.randomUUID().toString(), walletId, "0");
        w.name = u.nick;
        w.mobile = u.phone;
        w.idCardNo = null;
        return w;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/webox/".length());
        lastMethod = method;
        Map<?, ?> body = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        String token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
        // a recharge order's token pays from the wallet its thirdCode names
        Map<String, Object> order = WalletApi.orderByToken(token);
        Wallet wallet = order == null ? wallets.get(token) : wallet((String) order.get("thirdCode"));
        Map<String, Object> answer = answer(method, wallet, order,
                (key, dflt) -> body != null && body.get(key) != null ? String.valueOf(body.get(key)) : dflt);
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String method, Wallet w, Map<String, Object> order, BiFunction<String, String, String> p) {
        if (w == null) return fail("EJ0000100", "token无效");
        switch (method) {
            case "validateAndQueryInfo": {
                Map<String, Object> r = ok();
                r.put("amount", order == null ? w.amount : String.valueOf(order.get("amount")));
                r.put("hasPassword", w.payPassword != null);
                r.put("paymentModel", "ALL");
                Map<String, Object> wallet = new LinkedHashMap<>();
                wallet.put("nameDesc", "*" + w.name.substring(1));
                wallet.put("idCardNoDesc", masked(w.idCardNo));
                wallet.put("mobileDesc", masked(w.mobile));
                wallet.put("balance", w.balance);
                r.put("wallet", wallet);
                r.put("authItems", w.authItems);
                r.put("payAuthType", "PAY_PASSWORD");
                r.put("walletSafety", Collections.singletonMap("payAuthType", w.facePay ? "FACE_SCAN" : "PAY_PASSWORD"));
                r.put("bindCards", w.cards);
                r.put("availBankCardType", "ALL");
                return r;
            }
            case "queryPaymentModelList": {
                Map<String, Object> r = ok("queryStatus", "SUCCESS");
                r.put("bindCards", w.cards);
                r.put("balance", w.balance);
                r.put("availBankCardType", "ALL");
                return r;
            }
            case "validateForMerchant":
                return wrongPassword(w, p) ? fail("EJ0000302", "支付密码错误") : ok("orderStatus", "SUCCESS");
            case "deposit": {
                Map<String, Object> r = pay(w, p, "orderStatus", "SUCCESS");
                if (order != null && "SUCCESS".equals(r.get("orderStatus"))) WalletApi.paid(order);
                return r;
            }
            case "withdraw":
                return pay(w, p, "withholdingStatus", "SUCCESS");
            case "transfer":
                return pay(w, p, "transferStatus", "SEND");
            case "redEnvelope":
                return pay(w, p, "orderStatus", "SEND");
            case "onlinePayConfirm":
                return pay(w, p, "onlinePayStatus", "SUCCESS");
            case "onAppPayConfirm":
                return pay(w, p, "appPayStatus", "SUCCESS");
            case "sendCaptcha":
            case "authSms":
            case "sendBindCardPhoneSms":
                return ok("kaptchaId", sms(null));
            case "authUser":
                if (!identified(w, p)) return ok("authStatus", "FAIL", "cause", "身份证号或验证码错误");
                w.authItems.remove("AUTH_USER");
                return ok("authStatus", "SUCCESS");
            case "generateCert":
                if (!identified(w, p)) return fail("EJ0000200", "身份证号或验证码错误");
                w.deviceId = p.apply("deviceId", "");
                return ok("pfx", pfx(w));
            case "generateCertBySecretKey":
                return w.deviceId == null ? fail("EJ0000201", "请先通过短信验证安装证书") : ok("pfx", pfx(w));
            case "bindCardSubmit": {
                String bindId = "bind" + random.nextInt(1_000_000);
                Map<String, String> card = new LinkedHashMap<>();
                card.put("bankName", p.apply("bankName", ""));
                card.put("phone", p.apply("phone", ""));
                pendingCards.put(bindId, card);
                sms(bindId);
                return ok("bindStatus", "PROCESS", "bindCardId", bindId);
            }
            case "bindCardConfirm": {
                String bindId = p.apply("bindId", "");
                Map<String, String> pending = pendingCards.get(bindId);
                if (pending == null || !p.apply("smsCode", "").equals(smsCodes.get(bindId))) {
                    return fail("EJ0000501", "验证码错误");
                }
                pendingCards.remove(bindId);
                boolean credit = !p.apply("cvv", "").isEmpty();
                Map<String, Object> card = w.addCard(pending.get("bankName"), credit ? "CREDIT_CARD" : "DEBIT_CARD",
                        pending.get("phone"));
                Map<String, Object> r = ok("bindStatus", "SUCCESS", "bindCardId", card.get("id"),
                        "bankName", card.get("bankName"));
                r.put("cardType", card.get("bankCardType"));
                if ("FORGETPASSWORD".equals(p.apply("actionType", ""))) r.put("token", resetToken(w));
                return r;
            }
            case "authBindCardPhoneSms":
                if (!p.apply("msgCode", "").equals(smsCodes.get(p.apply("bindId", "")))) {
                    return ok("authStatus", "FAIL", "cause", "验证码错误");
                }
                return ok("authStatus", "SUCCESS", "token", resetToken(w));
            case "setPassword":
                if (w.payPassword != null && !p.apply("forgetPasswordToken", "").equals(w.resetToken)) {
                    return fail("EJ0000303", "支付密码已设置");
                }
                w.payPassword = p.apply("pwd", "").replace(";", "");
                w.resetToken = null;
                return ok();
            case "faceScanConfigOpen":
                // Any non-empty facePhoto switches face pay on; the stub does not compare the
                // photo with anything.
                if (p.apply("facePhoto", "").isEmpty()) return fail("EJ0000410", "人脸识别未通过");
                w.facePay = true;
                return ok();
            case "faceScanConfigClose":
                if (!w.facePay) return fail("EJ0000400", "人脸支付未开启");
                w.facePay = false;
                return ok();
            default:
                return null;
        }
    }

    /**
     * A payment: refused for a wallet with no certificate installed, on a wrong password or face check, else
     * accepted and unpaid unless a test set paid (then paidStatus).
     */
    private Map<String, Object> pay(Wallet w, BiFunction<String, String, String> p, String statusField, String paidStatus) {
        if (w.deviceId == null) return fail("EJ0000130", "请先安装数字证书");
        // The stub always refuses a payment made by face scan, so a face-pay flow can only be
        // followed as far as this failure.
        if ("FACE_SCAN".equals(p.apply("authType", ""))) return fail("EJ0000312", "人脸识别未通过");
        if (wrongPassword(w, p)) return fail("EJ0000302", "支付密码错误");
        String card = p.apply("bindCardId", "");
        if (!card.isEmpty() && w.cards.stream().noneMatch(c -> card.equals(c.get("id")))) {
            return fail("EJ0000121", "银行卡不可用，请绑定银行卡");
        }
        // A payment here changes no wallet balance, card or amount; only the status field reports
        // the outcome, and deposit's credit happens separately in WalletApi.paid.
        return paid ? ok(statusField, paidStatus) : ok(statusField, "FAIL", "errorMessage", "未支付");
    }

    private boolean wrongPassword(Wallet w, BiFunction<String, String, String> p) {
        return w.payPassword == null || !w.payPassword.equals(p.apply("pwd", "").replace(";", ""));
    }

    private boolean identified(Wallet w, BiFunction<String, String, String> p) {
        String code = smsCodes.get(p.apply("kaptchaId", ""));
        if (code == null || !code.equals(p.apply("msgCode", ""))) return false;
        // The stub takes whatever ID number the first check gives and records it; later checks
        // only compare against that stored number and never test it against the name.
        if (w.idCardNo == null) w.idCardNo = p.apply("idNum", "");
        return w.idCardNo.equals(p.apply("idNum", ""));
    }

    /** The first 3 and last 4 characters with **** between; empty when there are none. */
    private static String masked(String s) {
        return s == null || s.length() < 7 ? "" : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    private String sms(String id) {
        String kaptchaId = id != null ? id : "k" + random.nextInt(1_000_000);
        // The stub sends no SMS: the six-digit code is only stored under its kaptchaId and in
        // lastSmsCode for tests to read, whereas a real captcha request texts it to the phone.
        lastSmsCode = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(kaptchaId, lastSmsCode);
        return kaptchaId;
    }

    private String resetToken(Wallet w) {
        return w.resetToken = "reset-" + w.token + "-" + random.nextInt(1000);
    }

    /** A PKCS12 file with a fresh key and self-signed certificate, locked for the wallet's device. */
    private String pfx(Wallet w) {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KeyPair pair = gen.generateKeyPair();
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            X500Name name = new X500Name("CN=wallet " + w.walletId);
            AlgorithmIdentifier alg = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
            tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(System.currentTimeMillis())));
            tbs.setIssuer(name);
            tbs.setSubject(name);
            tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 60_000)));
            tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86_400_000)));
            tbs.setSignature(alg);
            tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
            TBSCertificate tbsCert = tbs.generateTBSCertificate();
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(tbsCert.getEncoded());
            ASN1EncodableVector cert = new ASN1EncodableVector();
            cert.add(tbsCert);
            cert.add(alg);
            cert.add(new DERBitString(signature.sign()));
            Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(new DERSequence(cert).getEncoded()));
            char[] password = md5Hex("5upay-webox-wallet_" + w.deviceId).toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("wallet", pair.getPrivate(), password, new Certificate[]{certificate});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            store.store(out, password);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "SUCCESS");
        for (int i = 0; i < pairs.length; i += 2) r.put(String.valueOf(pairs[i]), pairs[i + 1]);
        return r;
    }

    private static Map<String, Object> fail(String code, String cause) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "FAIL");
        r.put("code", code);
        r.put("cause", cause);
        return r;
    }
}
