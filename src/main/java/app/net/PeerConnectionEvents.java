package app.net;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * What the media side (RtcClient) tells the call: its own description and candidates to send,
 * and connection changes.
 */
public interface PeerConnectionEvents {
    void onRemoteSessionDescription(SessionDescription sdp);

    void onLocalIceCandidate(IceCandidate candidate, boolean isHost);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onIceConnectionChange(PeerConnection.IceConnectionState state);

    void onConnectionChange(PeerConnection.PeerConnectionState state);

    void onError(String reason);
}
