/*
 * Lists call events as default no-op methods, so an observer overrides only what it handles, as
 * CallVideoReqPresenter's INVITE_OPENER does with onCallInvite and its screen observer with
 * onIceConnected and onCallClosed.
 */
package app.net;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

/**
 * Call events told by WebRtcCallManager on the main thread; each does nothing unless overridden.
 */
public interface CallObserver {
    default void onCallInvite(WxCall02Ntf ntf) {
    }

    default void onCallCancel(WxCall02_2CancelNtf ntf) {
    }

    default void onCallEnd(WxCall14EndNtf ntf) {
    }

    default void onCallReply(WxCall04ReplyNtf ntf) {
    }

    default void onCallReplyRequest(WxCall03ReplyReqNtf ntf) {
    }

    default void onError(String reason) {
    }

    default void onException(Exception e) {
    }

    /**
     * CallVideoReqPresenter stops its call timer and closes the screen here, after onIceConnected
     * started the timer.
     */
    default void onCallClosed() {
    }

    default void onIceConnected() {
    }

    default void onWebSocketClosed() {
    }
}
