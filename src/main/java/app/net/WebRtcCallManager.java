/*
 * Coordinates one call at a time between a SignalingClient, an RtcClient peer connection and a
 * pair of local and remote renderers, and relays events to observers. Notifications (invite,
 * cancel, reply, reply request, end, errors) and peer connection events (descriptions, ICE
 * candidates, ICE state) arrive as listener methods. Each is handed to the main thread, where it
 * either forwards data to signaling or rtcClient, or notifies observers and resets the call.
 * startCall builds the renderers, media controller, RtcClient and audio routing, and releaseCall
 * tears them down; resetCall only closes the connection.
 */
package app.net;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;
import com.nortanex.webrtclib.model.AudioDevice;
import com.nortanex.webrtclib.util.RTCLog;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

/**
 * Singleton call coordinator for WebRTC calls and signaling. Public entry points hand their work
 * to mainHandler (run at once on the main thread, posted there from others), so call state is
 * changed on the main thread. setCaptureEnabled and the
 * is*Active/isVideoEnabled checks are the exceptions: they run on the caller's thread.
 */
public class WebRtcCallManager implements CallSignalListener, PeerConnectionEvents {
    /**
     * Runs the posted work; releaseResources clears its queue, which drops any work still pending.
     */
    public final MainThreadHandler mainHandler = new MainThreadHandler();
    /**
     * Built with this manager as its listener, so signaling events come back into the callbacks
     * below; it is final and never reassigned.
     */
    public final SignalingClient signaling = new SignalingClient(this);
    /**
     * Extra observers added by addListener, kept free of null and duplicates. releaseResources
     * clears this list, so observers must be added after startCall.
     */
    public final List<CallObserver> listeners = new ArrayList<>();
    /**
     * Single observer set by setListener. forEachListener calls it before the list, and
     * releaseResources leaves it in place.
     */
    public CallObserver primaryListener;
    /**
     * Local and remote views for the current call. This is null before startCall and after
     * releaseCall, and CameraSwitchWrapper reads it through getRendererPair.
     */
    public WebRtcViewHelper rendererPair;
    public EglBase eglBase;
    public RtcClient rtcClient;
    public MediaTrackController mediaTrackController;
    /**
     * The current scaling of each view, kept so the toggles know which type to switch to; both are
     * null after release.
     */
    public RendererCommon.ScalingType localScalingType;
    public RendererCommon.ScalingType remoteScalingType;
    /**
     * Holds 0 while no invite is pending. onCallInvite stores the invite type, and resetCall puts
     * it back to 0. A value of 2 passes true to applyMediaMode and attachRemoteVideo.
     */
    public int callType;
    public AudioManager audioManager;
    /**
     * The last route applied by applyAudioDevice, which toggleSpeaker reads; releaseResources does
     * not clear it.
     */
    public AudioDevice audioDevice;

    /**
     * Logging starts off. Because this runs on the first getInstance, a setLoggingEnabled(true)
     * made before that is turned back off.
     */
    public WebRtcCallManager() {
        setLoggingEnabled(false);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first uses the holder class.
     */
    public static class InstanceHolder {
        public static final WebRtcCallManager INSTANCE = new WebRtcCallManager();

        public static WebRtcCallManager getInstance() {
            return INSTANCE;
        }
    }

    public static void setLoggingEnabled(boolean enabled) {
        RTCLog.setEnabled(enabled);
    }

    public static WebRtcCallManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static access for CameraSwitchWrapper; it returns the field as it is, so the result is null
     * outside a started call.
     */
    public static WebRtcViewHelper getRendererPair(WebRtcCallManager manager) {
        return manager.rendererPair;
    }

    public void addListener(final CallObserver observer) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doAddListener(observer);
            }
        });
    }

    /**
     * Call this before addListener, because initCall begins with releaseResources, which clears
     * the observer list and drops queued work.
     */
    public void startCall(final WebRtcViewHelper rendererPair) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                initCall(rendererPair);
            }
        });
    }

    /**
     * Besides freeing media and views, this empties the observer list and drops queued main-thread
     * work. primaryListener, audioDevice and callType keep their values.
     */
    public void releaseCall() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                releaseResources();
            }
        });
    }

    /**
     * Sends endCall through signaling, then resets the connection while keeping rtcClient and the
     * views.
     */
    public void notifyCallReleased() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                handleCallCancelled();
            }
        });
    }

    public AudioDevice getAudioDevice() {
        return audioDevice;
    }

    /**
     * All three checks return false while no rtcClient exists.
     */
    public boolean isAudioActive() {
        return rtcClient != null && rtcClient.isAudioActive();
    }

    public boolean isVideoActive() {
        return rtcClient != null && rtcClient.isVideoActive();
    }

    public boolean isVideoEnabled() {
        return rtcClient != null && rtcClient.isVideoEnabled();
    }

    /**
     * Runs handleCallConnected, which calls signaling.cancelCall and then resets the call.
     */
    public void notifyConnected() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                handleCallConnected();
            }
        });
    }

    /**
     * The arguments come in as targetId then callType, and are swapped when passed on to
     * handleCallState.
     */
    public void onCallStatus(final int targetId, final byte callType) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                handleCallState(callType, targetId);
            }
        });
    }

    public void setListener(final CallObserver observer) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                setPrimaryListener(observer);
            }
        });
    }

    public void setAudioEnabled(final boolean enabled) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doSetAudioEnabled(enabled);
            }
        });
    }

    public void setAudioDevice(final AudioDevice device) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                applyAudioDevice(device);
            }
        });
    }

    public void setLocalScalingType(final RendererCommon.ScalingType scalingType) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                applyLocalScalingType(scalingType);
            }
        });
    }

    public void setRemoteScalingType(final RendererCommon.ScalingType scalingType) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                applyRemoteScalingType(scalingType);
            }
        });
    }

    public void setVideoEnabled(final boolean enabled) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doSetVideoEnabled(enabled);
            }
        });
    }

    /**
     * Unlike the setters above, this acts on the caller's thread and does nothing without an
     * rtcClient.
     */
    public void setCaptureEnabled(final boolean enabled) {
        if (rtcClient != null) {
            rtcClient.setCaptureEnabled(enabled);
        }
    }

    /**
     * A null handler is allowed; CameraSwitchWrapper still updates the local mirror after a
     * switch.
     */
    public void switchCamera(@Nullable final CameraVideoCapturer.CameraSwitchHandler handler) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doSwitchCamera(handler);
            }
        });
    }

    public void toggleLocalScaling() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doToggleLocalScaling();
            }
        });
    }

    public void toggleRemoteScaling() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                doToggleRemoteScaling();
            }
        });
    }

    /**
     * Only swaps between SPEAKER and RECEIVER; with HEADSET or no route yet, nothing happens. The
     * current route is read on the caller's thread, and the change is posted.
     */
    public void toggleSpeaker() {
        if (audioDevice == AudioDevice.SPEAKER) {
            setAudioDevice(AudioDevice.RECEIVER);
        } else if (audioDevice == AudioDevice.RECEIVER) {
            setAudioDevice(AudioDevice.SPEAKER);
        }
    }

    /**
     * Decides on the caller's thread from isVideoActive. Without an rtcClient that check is false,
     * so this posts an enable that does nothing.
     */
    public void toggleVideo() {
        if (isVideoActive()) {
            setVideoEnabled(false);
        } else {
            setVideoEnabled(true);
        }
    }

    /**
     * Duplicates are found with contains, so equality is by equals; null is ignored.
     */
    private void doAddListener(CallObserver listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Release order: the peer connection goes first, then the renderers, then the EGL context they
     * were initialized with. The audio mode goes back to MODE_NORMAL. Every step checks for null
     * first, so calling this twice, or before any call, changes nothing more.
     */
    private void releaseResources() {
        if (rtcClient != null) {
            rtcClient.release();
            rtcClient = null;
        }
        mediaTrackController = null;
        if (rendererPair != null) {
            rendererPair.getLocalRenderer().release();
            rendererPair.getRemoteRenderer().release();
            rendererPair = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }
        localScalingType = null;
        remoteScalingType = null;
        listeners.clear();
        // Clears work still queued on mainHandler, including work posted before this release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void postToHandler(Runnable runnable) {
        mainHandler.execute(runnable);
    }

    /**
     * Outgoing call path: choose the media mode, create the peer connection with the views, start
     * capture, then send the call request to targetId.
     */
    private void handleCallState(byte callType, int targetId) {
        // A call whose setup could not start (no rtcClient, as without permissions) sends no
        // invite.
        if (rtcClient == null) {
            return;
        }
        // Type 2 passes true to both steps; any other value passes false.
        applyMediaMode(callType == 2);
        attachRemoteVideo(callType == 2);
        setCaptureEnabled(true);
        if (signaling != null) {
            signaling.requestCall(targetId, callType);
        }
    }

    /**
     * Called before attachRemoteVideo in both call paths, so the controller holds the mode before
     * the peer connection is created.
     */
    public final void applyMediaMode(boolean isVideoCall) {
        if (mediaTrackController != null) {
            mediaTrackController.setVideoCall(isVideoCall);
        }
    }

    /**
     * The local renderer is passed as the local sink, and a one-element list holds the remote
     * renderer. Nothing happens before startCall.
     */
    public final void attachRemoteVideo(boolean isVideoCall) {
        if (rtcClient != null && rendererPair != null) {
            List<VideoSink> sinks = new ArrayList<>(1);
            sinks.add(rendererPair.getRemoteRenderer());
            rtcClient.createPeerConnection(rendererPair.getLocalRenderer(), sinks, null, isVideoCall);
        }
    }

    private void handleCallCancelled() {
        if (signaling != null) {
            signaling.endCall();
        }
        resetCall();
    }

    /**
     * Starts from a clean state, so a second startCall frees the previous call first.
     */
    private void initCall(WebRtcViewHelper rendererPair) {
        releaseResources();
        this.rendererPair = rendererPair;
        // The application context comes from the local renderer's view; the permission check,
        // RtcClient and AudioManager all use it.
        Context appContext = this.rendererPair.getLocalRenderer().getContext().getApplicationContext();

        // On missing permissions rtcClient stays null. onError notifies observers and resets, and
        // a later handleCallState returns early. rendererPair is kept, but its renderers are never
        // initialized.
        if (!PermissionChecker.hasPermissions(appContext)) {
            onError("disagree mandatory permissions");
            return;
        }

        eglBase = EglBase.create();
        initRenderers(eglBase, this.rendererPair);
        mediaTrackController = new MediaTrackController();
        // callType is non-zero only after an invite was received, so in that case the connection
        // is built here; an outgoing call builds it later in handleCallState.
        if (callType != 0) {
            applyMediaMode(callType == 2);
        }
        rtcClient = new RtcClient(appContext, eglBase, mediaTrackController, this);//创建控制端
        rtcClient.initialize();
        if (callType != 0) {
            attachRemoteVideo(callType == 2);
            setCaptureEnabled(true);
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Because this already runs on the main thread, the post executes at once, so audioManager
        // is set by the time applyAudioDevice uses it.
        setAudioDevice(AudioDevice.RECEIVER);//使用听筒模式
    }

    /**
     * Both views share the EGL context and start with SCALE_ASPECT_FILL. Only the local view is
     * mirrored, which matches the front-camera case in CameraSwitchWrapper.
     */
    public final void initRenderers(EglBase eglBase, WebRtcViewHelper rendererPair) {
        rendererPair.getLocalRenderer().init(eglBase.getEglBaseContext(), null);
        rendererPair.getLocalRenderer().setEnableHardwareScaler(true);
        rendererPair.getLocalRenderer().setMirror(true);
        localScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        rendererPair.getLocalRenderer().setScalingType(localScalingType);

        rendererPair.getRemoteRenderer().init(eglBase.getEglBaseContext(), null);
        rendererPair.getRemoteRenderer().setEnableHardwareScaler(true);
        rendererPair.getRemoteRenderer().setMirror(false);
        remoteScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        rendererPair.getRemoteRenderer().setScalingType(remoteScalingType);
    }

    /**
     * Needs audioManager, which exists only between initCall and release. SPEAKER and RECEIVER
     * also set MODE_IN_CALL, while HEADSET only turns the speakerphone off. Any other value,
     * including null, changes nothing.
     */
    private void applyAudioDevice(AudioDevice device) {
        if (device == AudioDevice.SPEAKER) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
            audioDevice = AudioDevice.SPEAKER;
        } else if (device == AudioDevice.RECEIVER) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(false);
            audioDevice = AudioDevice.RECEIVER;
        } else if (device == AudioDevice.HEADSET) {
            audioManager.setSpeakerphoneOn(false);
            audioDevice = AudioDevice.HEADSET;
        }
    }

    private void doSetAudioEnabled(boolean enabled) {
        if (rtcClient != null) {
            rtcClient.setAudioEnabled(enabled);
        }
    }

    /**
     * The type is stored only when a local renderer exists, so the remembered type always matches
     * what the view shows.
     */
    private void applyLocalScalingType(RendererCommon.ScalingType scalingType) {
        if (rendererPair != null && rendererPair.getLocalRenderer() != null) {
            SurfaceViewRenderer renderer = rendererPair.getLocalRenderer();
            localScalingType = scalingType;
            renderer.setScalingType(scalingType);
        }
    }

    private void setPrimaryListener(CallObserver listener) {
        this.primaryListener = listener;
    }

    private void applyRemoteScalingType(RendererCommon.ScalingType scalingType) {
        if (rendererPair != null && rendererPair.getRemoteRenderer() != null) {
            SurfaceViewRenderer renderer = rendererPair.getRemoteRenderer();
            remoteScalingType = scalingType;
            renderer.setScalingType(scalingType);
        }
    }

    private void doSetVideoEnabled(boolean enabled) {
        if (rtcClient != null) {
            rtcClient.setVideoEnabled(enabled);
        }
    }

    private void doSwitchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        if (rtcClient != null) {
            rtcClient.switchCamera(new CameraSwitchWrapper(this, handler));
        }
    }

    /**
     * Any value other than SCALE_ASPECT_FILL, including null, switches to FILL. The setter posts
     * again, and that runs at once because this code is already on the main thread.
     */
    private void doToggleLocalScaling() {
        if (localScalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
            setLocalScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } else {
            setLocalScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    private void doToggleRemoteScaling() {
        if (remoteScalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
            setRemoteScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } else {
            setRemoteScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
    }

    /**
     * Sends cancelCall through signaling, then resets the connection and notifies onCallClosed.
     */
    private void handleCallConnected() {
        if (signaling != null) {
            signaling.cancelCall();
        }
        resetCall();
    }

    /**
     * State 1 only stops camera capture and keeps the connection; state 2 resets the call. The
     * reply with state and reason is sent for every state.
     */
    private void handleCallEnded(byte state, String reason) {
        if (state == 1) {
            setCaptureEnabled(false);
        } else if (state == 2) {
            resetCall();
        }
        if (signaling != null) {
            signaling.replyCall(state, reason);
        }
    }

    /**
     * Ends the current connection but keeps rtcClient, the views and the observers for the next
     * call. callType goes back to 0, so the next initCall leaves connection setup to
     * handleCallState.
     */
    public final void resetCall() {
        callType = 0;
        if (rtcClient != null) {
            rtcClient.closeConnection();
        }
        forEachListener(CallObserver::onCallClosed);
    }

    /**
     * The role flag picks the channel: true sends the candidate as an offer candidate, false as an
     * answer candidate.
     */
    private void handleLocalIceCandidate(boolean isOffer, IceCandidate iceCandidate) {
        if (isOffer) {
            if (signaling != null) {
                signaling.sendOfferIceCandidate(iceCandidate);
            }
        } else {
            if (signaling != null) {
                signaling.sendAnswerIceCandidate(iceCandidate);
            }
        }
    }

    /**
     * Only CONNECTED and CLOSED reach observers; every other ICE state is ignored.
     */
    private void onIceStateChanged(PeerConnection.IceConnectionState iceConnectionState) {
        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            forEachListener(CallObserver::onIceConnected);
        } else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
            forEachListener(CallObserver::onCallClosed);
        }
    }

    private void addRemoteIceCandidate(IceCandidate iceCandidate) {
        if (rtcClient != null) {
            rtcClient.addRemoteIceCandidate(iceCandidate);
        }
    }

    /**
     * Observers hear about the closed socket before the reset sends them onCallClosed.
     */
    private void onWebSocketClosed() {
        forEachListener(CallObserver::onWebSocketClosed);
        resetCall();
    }

    /**
     * Both roles apply the received description; only the non-host side then calls createAnswer.
     */
    private void setRemoteDescription(boolean isOffer, SessionDescription sessionDescription) {
        if (isOffer) {
            if (rtcClient != null) {
                rtcClient.setRemoteDescription(sessionDescription);
            }
        } else {
            if (rtcClient != null) {
                rtcClient.setRemoteDescription(sessionDescription);
            }
            if (rtcClient != null) {
                rtcClient.createAnswer();
            }
        }
    }

    /**
     * The primary observer runs first, then the list in order, so an observer that is both primary
     * and listed is called twice. The list size is read once, so an observer added during a
     * callback is first called on the next event.
     */
    public final void forEachListener(ListenerAction action) {
        if (primaryListener != null) {
            action.accept(primaryListener);
        }
        for (int i = 0, len = listeners.size(); i < len; i++) {
            action.accept(listeners.get(i));
        }
    }

    @Override
    public void onCallInvited(final WxCall02Ntf callStart) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onCallInvite(callStart);
            }
        });
    }

    /**
     * callType is stored before observers run. An observer that calls startCall from this callback
     * therefore gets the immediate connection path in initCall.
     */
    private void onCallInvite(WxCall02Ntf callStart) {
        callType = callStart.type;
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyCallInvite(callStart, callObserver);
            }
        });
    }

    public static void notifyCallInvite(WxCall02Ntf callStart, CallObserver observer) {
        observer.onCallInvite(callStart);
    }

    @Override
    public void onCallCancelled(final WxCall02_2CancelNtf callCancel) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onCallCancel(callCancel);
            }
        });
    }

    /**
     * Observers see the cancel before the reset sends them onCallClosed.
     */
    private void onCallCancel(WxCall02_2CancelNtf callCancel) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyCallCancel(callCancel, callObserver);
            }
        });
        resetCall();
    }

    public static void notifyCallCancel(WxCall02_2CancelNtf callCancel, CallObserver observer) {
        observer.onCallCancel(callCancel);
    }

    /**
     * Posts handleCallEnded, which acts on the state and then replies through signaling.
     */
    public void handleCallStatus(final byte state, final String reason) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                handleCallEnded(state, reason);
            }
        });
    }

    @Override
    public void onCallEnded(final WxCall14EndNtf callEnd) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onCallEnd(callEnd);
            }
        });
    }

    private void onCallEnd(WxCall14EndNtf callEnd) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyCallEnd(callEnd, callObserver);
            }
        });
        resetCall();
    }

    public static void notifyCallEnd(WxCall14EndNtf callEnd, CallObserver observer) {
        observer.onCallEnd(callEnd);
    }

    //reply
    @Override
    public void onCallReplied(final WxCall04ReplyNtf callReply) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onCallReply(callReply);
            }
        });
    }

    /**
     * Observers are notified first. Result 1 turns capture off and creates the offer, result 2
     * resets, and any other result only notifies.
     */
    private void onCallReply(WxCall04ReplyNtf callReply) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyCallReply(callReply, callObserver);
            }
        });

        if (callReply.result == 1) {
            //被叫端同意通话
            if (rtcClient != null) {
                rtcClient.setCaptureEnabled(false);
            }
            if (rtcClient != null) {
                rtcClient.createOffer();
            }
        } else if (callReply.result == 2) {
            //被叫端拒绝通话
            resetCall();
        }
    }

    public static void notifyCallReply(WxCall04ReplyNtf callReply, CallObserver observer) {
        observer.onCallReply(callReply);
    }

    @Override
    public void onReplyRequested(final WxCall03ReplyReqNtf callReplyRequest) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onCallReplyRequest(callReplyRequest);
            }
        });
    }

    /**
     * Example: result 1, todevice 1, fromuid and touid both 5, and fromdevice 2 keeps the call;
     * with fromdevice 1 it resets. With result 1 and todevice 2, the call is always kept.
     */
    private void onCallReplyRequest(WxCall03ReplyReqNtf callReplyRequest) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyCallReplyRequest(callReplyRequest, callObserver);
            }
        });

        if (callReplyRequest.result == 1) {
            //同意通话，且目标设备类型不是 2
            if (callReplyRequest.todevice != 2) {
                if (callReplyRequest.fromuid == callReplyRequest.touid && callReplyRequest.fromdevice == 2) {
                    //同一用户且来自设备类型 2 时保持通话
                } else {
                    resetCall();
                }
            }

        } else if (callReplyRequest.result == 2) {
            //拒绝通话
            resetCall();
        }
    }

    public static void notifyCallReplyRequest(WxCall03ReplyReqNtf callReplyRequest, CallObserver observer) {
        observer.onCallReplyRequest(callReplyRequest);
    }

    /**
     * Logs on the caller's thread, then notifies observers on the main thread.
     */
    @Override
    public void onError(final String reason) {
        RTCLog.e(reason);
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onErrorMessage(reason);
            }
        });
    }

    /**
     * On the main thread notifyCallReleased runs at once, sending endCall and resetting. The reset
     * after it runs again, so observers get onCallClosed twice.
     */
    private void onErrorMessage(String message) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyErrorMessage(message, callObserver);
            }
        });
        getInstance().notifyCallReleased();
        resetCall();
    }

    public static void notifyErrorMessage(String message, CallObserver listener) {
        listener.onError(message);
    }

    @Override
    public void onError(final Exception e) {
        RTCLog.e(e.getMessage());
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onErrorException(e);
            }
        });
    }

    /**
     * Same as the string error, but without sending endCall through signaling.
     */
    private void onErrorException(Exception e) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(CallObserver callObserver) {
                notifyException(e, callObserver);
            }
        });
        resetCall();
    }

    public static void notifyException(Exception e, CallObserver listener) {
        listener.onException(e);
    }

    /**
     * Handled as a closed socket: observers get onWebSocketClosed and the call resets, and the log
     * text names that case.
     */
    @Override
    public void onCallReady() {
        RTCLog.e("onWebSocketClosed");
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onWebSocketClosed();
            }
        });
    }

    @Override
    public void onRemoteSessionDescription(final SessionDescription sessionDescription) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onSessionDescription(sessionDescription);
            }
        });
    }

    /**
     * Sends OFFER and ANSWER descriptions through signaling by type; other types are dropped.
     */
    private void onSessionDescription(SessionDescription sessionDescription) {
        if (sessionDescription.type == SessionDescription.Type.OFFER) {
            if (signaling != null) {
                signaling.sendOffer(sessionDescription);
            }
        } else if (sessionDescription.type == SessionDescription.Type.ANSWER) {
            if (signaling != null) {
                signaling.sendAnswer(sessionDescription);
            }
        }
    }

    /**
     * isHost becomes the role flag in setRemoteDescription.
     */
    @Override
    public void onSessionDescription(final SessionDescription sessionDescription, final boolean isHost) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                setRemoteDescription(isHost, sessionDescription);
            }
        });
    }

    /**
     * isHost chooses between offer and answer candidate signaling.
     */
    @Override
    public void onLocalIceCandidate(final IceCandidate iceCandidate, final boolean isHost) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                handleLocalIceCandidate(isHost, iceCandidate);
            }
        });
    }

    /**
     * Received candidates go to rtcClient whichever role applies; none are added before startCall.
     */
    @Override
    public void onIceCandidate(final IceCandidate iceCandidate, final boolean isHost) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                addRemoteIceCandidate(iceCandidate);
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] iceCandidates) {

    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                onIceStateChanged(iceConnectionState);
            }
        });
    }

    @Override
    public void onConnectionChange(final PeerConnection.PeerConnectionState peerConnectionState) {

    }

}
