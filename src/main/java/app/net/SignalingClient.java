/*
 * Turns call steps into JSON bodies with a "call" field and sends them as CALL_NTF packets through
 * a ChatClient. The constructor registers onPacket as that client's CALL_NTF handler, so incoming
 * steps are parsed there and dispatched by name. When the link is down, no packet is sent and
 * nothing is kept for later.
 */
package app.net;

import com.google.gson.JsonObject;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Call signalling over the IM link: CALL_NTF packets whose body's "call" names the step (invite,
 * reply, cancel, end, offer, answer, offerIce, answerIce; the server adds replyReq). The server
 * knows the call each user is in, so only the invite names the callee. Received steps go to the
 * listener on the link's thread; the description and candidate flag is true on the offering side
 * (an answer or its candidates received). A step that can't be sent because the link is down is
 * told as onCallReady, the link-closed event.
 */
public class SignalingClient {
    private final CallSignalListener events;
    private final ChatClient client;

    /**
     * Uses the app-wide ChatClient.
     */
    public SignalingClient(CallSignalListener events) {
        this(events, ChatClient.getInstance());
    }

    public SignalingClient(CallSignalListener events, ChatClient client) {
        this.events = events;
        this.client = client;
        // The handler is registered before any step can be sent, so the first reply is already
        // heard.
        client.setHandler(ChatRequest.CALL_NTF, this::onPacket);
    }

    public void requestCall(int touid, byte type) {
        JsonObject body = body("invite");
        body.addProperty("touid", touid);
        // The call type goes out as a number.
        body.addProperty("type", type);
        send(body);
    }

    public void replyCall(byte result, String reason) {
        JsonObject body = body("reply");
        body.addProperty("result", result);
        // A null reason becomes a JSON null under Gson.
        body.addProperty("reason", reason);
        send(body);
    }

    public void cancelCall() {
        send(body("cancel"));
    }

    public void endCall() {
        send(body("end"));
    }

    public void sendOffer(SessionDescription sdp) {
        sendDescription("offer", sdp);
    }

    public void sendAnswer(SessionDescription sdp) {
        sendDescription("answer", sdp);
    }

    public void sendOfferIceCandidate(IceCandidate candidate) {
        sendCandidate("offerIce", candidate);
    }

    public void sendAnswerIceCandidate(IceCandidate candidate) {
        sendCandidate("answerIce", candidate);
    }

    private void sendDescription(String step, SessionDescription sdp) {
        JsonObject body = body(step);
        // Only the SDP text is sent; the receiver rebuilds the type from the step name.
        body.addProperty("sdp", sdp.description);
        send(body);
    }

    private void sendCandidate(String step, IceCandidate candidate) {
        JsonObject body = body(step);
        body.addProperty("sdpMid", candidate.sdpMid);
        body.addProperty("sdpMLineIndex", candidate.sdpMLineIndex);
        // The candidate's SDP line goes under "candidate", matching the keys onPacket reads.
        body.addProperty("candidate", candidate.sdp);
        send(body);
    }

    private static JsonObject body(String step) {
        JsonObject body = new JsonObject();
        body.addProperty("call", step);
        return body;
    }

    private void send(JsonObject body) {
        // The step is dropped rather than queued, and the caller hears about it only through
        // onCallReady.
        if (!client.isConnected()) {
            events.onCallReady();
            return;
        }
        client.send(new ChatRequest(ChatRequest.CALL_NTF, body));
    }

    private void onPacket(ChatRequest packet) {
        // The body must be a JSON object with a string "call"; otherwise Gson throws here.
        JsonObject body = packet.body.getAsJsonObject();
        String step = body.get("call").getAsString();
        switch (step) {
            case "invite":
                // The invite's fields are read as a typed notification from the same body.
                events.onCallInvited(packet.body(WxCall02Ntf.class));
                break;
            case "reply":
                events.onCallReplied(packet.body(WxCall04ReplyNtf.class));
                break;
            case "replyReq":
                events.onReplyRequested(packet.body(WxCall03ReplyReqNtf.class));
                break;
            case "cancel":
                events.onCallCancelled(packet.body(WxCall02_2CancelNtf.class));
                break;
            case "end":
                events.onCallEnded(packet.body(WxCall14EndNtf.class));
                break;
            case "offer":
            case "answer":
                // Example: a received "answer" becomes an ANSWER description with the flag true,
                // because only the offering side receives answers.
                SessionDescription.Type type = step.equals("offer") ? SessionDescription.Type.OFFER : SessionDescription.Type.ANSWER;
                events.onSessionDescription(new SessionDescription(type, body.get("sdp").getAsString()), step.equals("answer"));
                break;
            case "offerIce":
            case "answerIce":
                // Reads the three fields written by sendCandidate.
                IceCandidate candidate = new IceCandidate(body.get("sdpMid").getAsString(),
                        body.get("sdpMLineIndex").getAsInt(), body.get("candidate").getAsString());
                events.onIceCandidate(candidate, step.equals("answerIce"));
                break;
            default:
                // An unknown step is reported to the listener instead of being thrown on the
                // link's thread.
                events.onError(new IllegalArgumentException("unknown call step " + step));
        }
    }
}
