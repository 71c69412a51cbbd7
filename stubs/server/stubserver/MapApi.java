package stubserver;

import com.google.gson.JsonObject;

/**
 * The map side of the stub server: a location sent to a chat (the map snapshot as the file part,
 * lat, lng and address) is kept with its snapshot and stored as a location message (type 14) of
 * that chat.
 */
public class MapApi {
    public static final int LOCATION = 14;

    static void install(StubServer s) {
        s.route("/mytio/chat/location.tio_x", req -> location(s, req));
    }

    private static Object[] location(StubServer s, StubServer.Request req) {
        if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "未登录");
        StubServer.Part snapshot = req.files.get("uploadFile");
        if (snapshot == null) return StubServer.fail(3001, "没有文件");
        JsonObject c = new JsonObject();
        try {
            c.addProperty("lat", Double.parseDouble(req.param("lat")));
            c.addProperty("lng", Double.parseDouble(req.param("lng")));
        } catch (NullPointerException | NumberFormatException e) {
            return StubServer.fail(4007, "坐标无效");
        }
        c.addProperty("address", req.param("address"));
        String url = s.store(snapshot);
        c.addProperty("url", url);
        if (ImApi.of(s).deliver(req.user(), req.param("chatlinkid"), LOCATION, c.toString()) == null) {
            s.uploads.remove(url);
            return StubServer.fail(4001, "会话不存在");
        }
        return StubServer.ok(null);
    }
}
