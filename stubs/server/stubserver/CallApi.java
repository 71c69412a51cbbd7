package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net.ChatRequest;

/**
 * Call signalling on the stub server's IM socket: CALL_NTF packets (app.net.SignalingClient's
 * steps) are relayed to the other user of the call, on all of that user's connections. An invite
 * to someone offline is answered at once with a rejecting reply; a reply of 2, a cancel or an end
 * closes the call. Also the user lookup the call screen shows the peer with.
 */
public class CallApi {
    private static final Map<ImApi, CallApi> BY_IM = new ConcurrentHashMap<>();

    /** The open calls, under both of their users. */
    public final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    private final ImApi im;

    public static class Call {
        public int caller;
        public int callee;
        public byte type;
        public boolean answered;

        int other(int uid) {
            return uid == caller ? callee : caller;
        }
    }

    private CallApi(ImApi im) {
        this.im = im;
    }

    public static CallApi of(ImApi im) {
        return BY_IM.computeIfAbsent(im, CallApi::new);
    }

    /** One CALL_NTF packet from this user. */
    static void relay(ImApi im, StubServer.User from, JsonObject body) {
        of(im).relay(from.id, body);
    }

    private synchronized void relay(int uid, JsonObject body) {
        String step = body.get("call").getAsString();
        if (step.equals("invite")) {
            invite(uid, body.get("touid").getAsInt(), body.get("type").getAsByte());
            return;
        }
        Call call = calls.get(uid);
        if (call == null) {
            return;
        }
        int other = call.other(uid);
        switch (step) {
            case "reply":
                if (uid != call.callee) return;
                byte result = body.get("result").getAsByte();
                if (result == 1) {
                    call.answered = true;
                } else {
                    close(call);
                }
                im.push(other, reply(uid, other, result, body.has("reason") ? body.get("reason").getAsString() : null));
                return;
            case "cancel":
                if (uid != call.caller || call.answered) return;
                close(call);
                im.push(other, new ChatRequest(ChatRequest.CALL_NTF, notice("cancel", uid)));
                return;
            case "end":
                close(call);
                im.push(other, new ChatRequest(ChatRequest.CALL_NTF, notice("end", uid)));
                return;
            default:
                im.push(other, new ChatRequest(ChatRequest.CALL_NTF, body));
        }
    }

    private void invite(int caller, int callee, byte type) {
        if (!im.isOnline(callee)) {
            im.push(caller, reply(callee, caller, (byte) 2, "对方不在线"));
            return;
        }
        if (calls.containsKey(caller) || calls.containsKey(callee)) {
            im.push(caller, reply(callee, caller, (byte) 2, "对方忙"));
            return;
        }
        Call call = new Call();
        call.caller = caller;
        call.callee = callee;
        call.type = type;
        calls.put(caller, call);
        calls.put(callee, call);
        JsonObject body = notice("invite", caller);
        body.addProperty("touid", callee);
        body.addProperty("type", type);
        im.push(callee, new ChatRequest(ChatRequest.CALL_NTF, body));
    }

    private void close(Call call) {
        calls.remove(call.caller, call);
        calls.remove(call.callee, call);
    }

    private static ChatRequest reply(int from, int to, byte result, String reason) {
        JsonObject body = notice("reply", from);
        body.addProperty("touid", to);
        body.addProperty("result", result);
        body.addProperty("reason", reason);
        return new ChatRequest(ChatRequest.CALL_NTF, body);
    }

    private static JsonObject notice(String step, int from) {
        JsonObject body = new JsonObject();
        body.addProperty("call", step);
        body.addProperty("fromuid", from);
        return body;
    }
}
