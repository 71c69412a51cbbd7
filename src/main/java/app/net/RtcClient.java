/*
 * Tracks the state of a call's media without moving any. Calls run in order: initialize, then
 * createPeerConnection, then descriptions and candidates. The offer or answer and one local
 * candidate go to the events listener. Once a local description, a remote description and at least
 * one remote candidate exist, ICE is reported CONNECTED once. closeConnection resets the session,
 * and release also undoes initialize.
 */
package app.net;

import android.content.Context;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;

import java.util.List;

/**
 * The media side of a call over the org.webrtc stand-in (no media flows): keeps the track
 * switches, makes the offer or answer and a local candidate, and reports ICE connected once
 * both descriptions are known and a remote candidate has arrived.
 */
public class RtcClient {
    private final MediaTrackController tracks;
    private final PeerConnectionEvents events;
    /**
     * initialized gates createPeerConnection; connection gates every description and candidate
     * method, which do nothing while it is false.
     */
    private boolean initialized;
    private boolean connection;
    private boolean captureEnabled;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean frontCamera = true;
    private SessionDescription local;
    private SessionDescription remote;
    /**
     * Remote candidates counted since the last close; checkConnected only needs the count to be
     * above zero.
     */
    private int remoteCandidates;
    /**
     * Becomes CONNECTED at most once per session and CLOSED on close, so a new session can report
     * CONNECTED again.
     */
    private PeerConnection.IceConnectionState iceState = PeerConnection.IceConnectionState.NEW;

    public RtcClient(Context context, EglBase eglBase, MediaTrackController tracks, PeerConnectionEvents events) {
        this.tracks = tracks;
        this.events = events;
    }

    public void initialize() {
        initialized = true;
    }

    public void createPeerConnection(VideoSink localSink, List<VideoSink> remoteSinks, Object config, boolean videoCall) {
        // Without initialize the error is reported and connection stays false, so later offer,
        // answer and candidate calls are ignored.
        if (!initialized) {
            events.onError("not initialized");
            return;
        }
        tracks.setVideoCall(videoCall);
        connection = true;
    }

    public void createOffer() {
        makeDescription(SessionDescription.Type.OFFER);
    }

    public void createAnswer() {
        // An answer needs the remote offer first; before that the call does nothing.
        if (remote != null) {
            makeDescription(SessionDescription.Type.ANSWER);
        }
    }

    private void makeDescription(SessionDescription.Type type) {
        if (!connection) {
            return;
        }
        boolean offer = type == SessionDescription.Type.OFFER;
        // The text always has an audio line and a video line only on video calls, for example
        // "v=0\r\nm=audio\r\n" for an audio call.
        local = new SessionDescription(type, "v=0\r\nm=audio\r\n" + (tracks.isVideoCall() ? "m=video\r\n" : ""));
        // The description just made is handed to onRemoteSessionDescription, followed by one fixed
        // local candidate.
        events.onRemoteSessionDescription(local);
        // The flag is true on the offering side; the candidate text is "candidate:offer" or
        // "candidate:answer".
        events.onLocalIceCandidate(new IceCandidate("0", 0, "candidate:" + (offer ? "offer" : "answer")), offer);
        // On the answering side the remote offer is already set, so one earlier remote candidate
        // is enough to connect here.
        checkConnected();
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (connection) {
            remote = sdp;
            checkConnected();
        }
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (connection) {
            remoteCandidates++;
            checkConnected();
        }
    }

    private void checkConnected() {
        // Example on the offering side: createOffer sets local, the answer sets remote, the first
        // candidate makes the count 1 and fires CONNECTED; a second candidate fires nothing.
        if (local != null && remote != null && remoteCandidates > 0 && iceState != PeerConnection.IceConnectionState.CONNECTED) {
            iceState = PeerConnection.IceConnectionState.CONNECTED;
            events.onIceConnectionChange(iceState);
        }
    }

    public void closeConnection() {
        // Clearing both descriptions and the count makes the next session start from nothing.
        connection = false;
        local = null;
        remote = null;
        remoteCandidates = 0;
        iceState = PeerConnection.IceConnectionState.CLOSED;
    }

    public void release() {
        closeConnection();
        // After release, createPeerConnection fails until initialize is called again.
        initialized = false;
    }

    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isAudioActive() {
        return audioEnabled;
    }

    /** Video goes out only while its track is on and the camera captures. */
    public boolean isVideoActive() {
        // This is also false on an audio-only call, as set by createPeerConnection.
        return videoEnabled && captureEnabled && tracks.isVideoCall();
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        // Starts on the front camera; each switch flips it and tells the handler whether the front
        // camera is now in use.
        frontCamera = !frontCamera;
        handler.onCameraSwitchDone(frontCamera);
    }
}
