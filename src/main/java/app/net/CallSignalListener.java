/*
 * Callback contract for call signaling: invite, reply, reply request, cancel and end
 * notifications, a ready signal, and WebRTC session descriptions and ICE candidates. Each
 * description and candidate is flagged by whether it belongs to the offer side. Errors arrive as
 * exceptions through onError.
 */
package app.net;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface CallSignalListener {

    void onCallInvited(WxCall02Ntf ntf);

    void onCallReplied(WxCall04ReplyNtf ntf);

    void onCallEnded(WxCall14EndNtf ntf);

    void onCallCancelled(WxCall02_2CancelNtf ntf);

    void onCallReady();

    void onReplyRequested(WxCall03ReplyReqNtf ntf);

    void onSessionDescription(SessionDescription sdp, boolean isOffer);

    void onIceCandidate(IceCandidate candidate, boolean isOffer);

    void onError(Exception e);
}
