/*
 * Frames the IM link's packets. The cmd constants name each packet kind, and the constructor turns
 * any body object into a JSON tree with the shared Gson. writeTo serialises cmd and body as one
 * frame, and readFrom parses one frame back, so a packet that was read can be written again as it
 * is.
 */
package app.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One packet of the IM link, both ways. On the wire: a 4-byte big-endian length, then that many
 * bytes of UTF-8 JSON {"cmd": n, "body": {...}}. The stub server reads and writes the same frames.
 */
public class ChatRequest {
    public static final int AUTH = 1;
    public static final int AUTH_RESP = 2;
    public static final int FRIEND_CHAT = 11;
    public static final int GROUP_CHAT = 12;
    public static final int FRIEND_MSG_NTF = 13;
    public static final int GROUP_MSG_NTF = 14;
    public static final int USER_SYS_NTF = 20;
    public static final int FOCUS_NTF = 21;
    public static final int GROUP_OPER_NTF = 22;
    public static final int CALL_NTF = 30;

    /**
     * Upper bound on a frame's length prefix: 1 << 20 = 1,048,576 bytes. readFrom rejects a longer
     * or negative length before it allocates the buffer.
     */
    private static final int MAX_FRAME = 1 << 20;
    public static final Gson GSON = new Gson();

    public final int cmd;
    public final JsonElement body;

    public ChatRequest(int cmd, Object body) {
        this.cmd = cmd;
        // A JsonElement is kept as it is, which lets readFrom pass the parsed body straight
        // through; any other object is converted to a tree once, here.
        this.body = body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body);
    }

    public <T> T body(Class<T> type) {
        return GSON.fromJson(body, type);
    }

    public void writeTo(DataOutputStream out) throws IOException {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", cmd);
        frame.add("body", body);
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        // Locking on the stream keeps each length prefix next to its own bytes when several
        // threads write to the same link.
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public static ChatRequest readFrom(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > MAX_FRAME) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        JsonObject frame = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        return new ChatRequest(frame.get("cmd").getAsInt(), frame.get("body"));
    }
}
