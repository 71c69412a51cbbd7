package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend: one small HTTP server on the JDK's HttpServer, state in memory.
 * Every answer is the envelope {ok, code, msg, data} computed from the stored state. It also
 * serves the agreement pages and the uploaded files.
 * Run on its own: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer}
 */
public class StubServer {
    public static final int NOT_LOGGED_IN = 1001;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final AtomicInteger ids = new AtomicInteger(10000);
    public final Map<String, User> usersByLoginName = new ConcurrentHashMap<>();
    public final Map<String, User> sessions = new ConcurrentHashMap<>();
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** How long each API answer waits, so a test can act while a request is in flight. */
    public volatile long delayMs;

    public static class User {
        public int id;
        public String loginname;
        public String nick;
        public String avatar;
        public String phone;
        public String email;
        public String sign;
        public String invitecode;
        /** 1 male, 2 female, 0 not set. */
        public int sex;
        transient String pwd;
    }

    /** One API path: answers {null, data} when ok, {code, msg} for a refusal. */
    public interface Api {
        Object[] answer(Request req);
    }

    private final Map<String, Api> routes = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        route("/mytio/user/login.tio_x", this::login);
        route("/mytio/user/curr.tio_x", req -> req.user() == null ? fail(NOT_LOGGED_IN, "未登录") : ok(req.user()));
        route("/mytio/upload/file.tio_x", this::uploadFile);
        ImApi.install(this);
        WalletApi.install(this);
        GroupApi.install(this);
        MomentApi.install(this);
        MapApi.install(this);
        WepayApi.install(this);
        UserApi.install(this);
        AccountApi.install(this);
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** Serves every path under the prefix with a handler of its own (answers outside the envelope). */
    public void context(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stub server on " + server.baseUrl() + ", IM socket on 127.0.0.1:" + ImApi.of(server).port());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A user whose password is already hashed the way the app sends it. */
    public User addUser(String loginname, String pwdHash, String nick) {
        User user = new User();
        user.id = ids.incrementAndGet();
        user.loginname = loginname;
        user.pwd = pwdHash;
        user.nick = nick;
        user.invitecode = Integer.toString(user.id, 36).toUpperCase();
        usersByLoginName.put(loginname, user);
        return user;
    }

    /** The user whose number is this id, or null. */
    public User userById(String id) {
        for (User u : usersByLoginName.values()) {
            if (String.valueOf(u.id).equals(id)) return u;
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/appinsert/")) {
                String title = path.endsWith("privacy.html") ? "隐私政策" : "用户协议";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path) || uploads.containsKey("/upload" + path)) {
                // also under the address UrlHelper.resolveUrl gives, which drops the leading "upload/"
                send(ex, 200, "application/octet-stream", uploads.getOrDefault(path, uploads.get("/upload" + path)));
            } else if (path.endsWith(".tio_x")) {
                Request req = new Request(ex);
                if (delayMs > 0) Thread.sleep(delayMs);
                Api api = routes.get(path);
                Object[] answer = api == null ? fail(404, "unknown path " + path) : api.answer(req);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("ok", answer[0] == null);
                body.put("code", answer[0] == null ? 200 : answer[0]);
                body.put("msg", answer[0] == null ? "" : answer[1]);
                body.put("data", answer[0] == null ? answer[1] : null);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | InterruptedException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object[] login(Request req) {
        String account = req.param("loginname");
        User user = usersByLoginName.get(account);
        // the user's number (shown on the register success page) logs in as well as the login name
        if (user == null) user = userById(account);
        if (user == null || !user.pwd.equals(req.param("pwd"))) return fail(2001, "账号或密码错误");
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        req.exchange.getResponseHeaders().add("Set-Cookie", "tio_session=" + token + "; Path=/");
        Map<String, Object> data = gson.fromJson(gson.toJson(user), Map.class);
        data.put("token", token);
        return ok(data);
    }

    private Object[] uploadFile(Request req) {
        Part part = req.files.get("uploadFile");
        if (part == null) return fail(3001, "没有文件");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("filename", part.filename);
        data.put("size", part.data.length);
        data.put("url", store(part));
        return ok(data);
    }

    /** Keeps an uploaded file and gives the path it is served under. */
    public String store(Part part) {
        String url = "/upload/" + UUID.randomUUID() + "/" + part.filename;
        uploads.put(url, part.data);
        return url;
    }

    public static Object[] ok(Object data) {
        return new Object[]{null, data};
    }

    public static Object[] fail(int code, String msg) {
        return new Object[]{code, msg};
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static class Part {
        public String filename;
        public byte[] data;
    }

    /** The params of the query string and of a form or multipart body, and the session user. */
    public class Request {
        public final HttpExchange exchange;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> files = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parseQuery(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public User user() {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null) return null;
            for (String c : cookie.split(";\\s*")) {
                if (c.startsWith("tio_session=")) return sessions.get(c.substring(12));
            }
            return null;
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String section : text.split("--" + boundary)) {
                int headerEnd = section.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                String headers = section.substring(0, headerEnd);
                String content = section.substring(headerEnd + 4, section.length() - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    Part part = new Part();
                    part.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    part.data = content.getBytes(StandardCharsets.ISO_8859_1);
                    files.put(name, part);
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private String attribute(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) i = headers.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int start = i + key.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
