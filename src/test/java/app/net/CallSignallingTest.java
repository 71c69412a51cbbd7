/*
 * Robolectric tests that drive calls between the WebRtcCallManager singleton, or the
 * CallVideoReqActivity screen, and a second user's SignalingClient connected to the stub server.
 * Each side logs events as short strings: mine from the manager's observer and theirs from the
 * other device's listener. A step waits until a list reaches the expected count and then compares
 * it whole. Tests cover invites, replies, offers, ICE candidates, hang-ups, cancels, refusal,
 * permission gating and server call records.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.imdemo.app.TestServer;
import com.imdemo.app.R;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.chat.feature.webrtc.feature.videoreq.CallVideoReqActivity;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;
import com.nortanex.imclient.model.body.webrtc.WxCall02_2CancelNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall03ReplyReqNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall04ReplyNtf;
import com.nortanex.imclient.model.body.webrtc.WxCall14EndNtf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.CallApi;
import stubserver.ImApi;
import stubserver.StubServer;

/**
 * Calls between this app (WebRtcCallManager, the call screen) and another user's device (its own
 * SignalingClient).
 */
@RunWith(RobolectricTestRunner.class)
public class CallSignallingTest {
    /**
     * A copy-on-write list, so callbacks on other threads can append while the test thread reads
     * it.
     */
    private final List<String> mine = new CopyOnWriteArrayList<>();
    private final List<String> theirs = new CopyOnWriteArrayList<>();
    /**
     * A process-wide singleton shared by every test, which is why tearDown releases its call.
     */
    private final WebRtcCallManager manager = WebRtcCallManager.getInstance();
    /**
     * Kept so tearDown can disconnect it; each test creates at most one.
     */
    private ChatClient otherClient;

    /** What the other device's signalling receives, one word a step. */
    private final CallSignalListener other = new CallSignalListener() {
        public void onCallInvited(WxCall02Ntf ntf) { theirs.add("invite " + ntf.type + " from " + ntf.fromuid); }
        // An empty reason leaves a trailing space: result 1 with "" logs "reply 1 ".
        public void onCallReplied(WxCall04ReplyNtf ntf) { theirs.add("reply " + ntf.result + " " + ntf.reason); }
        public void onCallEnded(WxCall14EndNtf ntf) { theirs.add("end"); }
        public void onCallCancelled(WxCall02_2CancelNtf ntf) { theirs.add("cancel"); }
        public void onCallReady() { theirs.add("closed"); }
        public void onReplyRequested(WxCall03ReplyReqNtf ntf) { theirs.add("replyReq"); }
        // Logs the SDP type name and host flag, e.g. an OFFER with isHost false logs "OFFER
        // false".
        public void onSessionDescription(SessionDescription sdp, boolean isHost) { theirs.add(sdp.type + " " + isHost); }
        public void onIceCandidate(IceCandidate candidate, boolean isHost) { theirs.add("ice " + isHost); }
        public void onError(Exception e) { theirs.add("error"); }
    };

    /**
     * Installed by loginListening; tests that open the call screen do not install it.
     */
    private final CallObserver observer = new CallObserver() {
        public void onCallInvite(WxCall02Ntf ntf) { mine.add("invite " + ntf.type); }
        public void onCallCancel(WxCall02_2CancelNtf ntf) { mine.add("cancel"); }
        public void onCallEnd(WxCall14EndNtf ntf) { mine.add("end"); }
        public void onCallReply(WxCall04ReplyNtf ntf) { mine.add("reply " + ntf.result + " " + ntf.reason); }
        public void onCallClosed() { mine.add("closed"); }
        public void onIceConnected() { mine.add("connected"); }
    };

    @Before
    public void setUp() {
        // Camera and microphone are granted up front so startScreen and the call screen do not
        // stop at a permission request; the permission test denies them itself.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Releases the singleton's call first, then closes the peer's connection if one was
        // opened.
        manager.releaseCall();
        if (otherClient != null) otherClient.disconnect();
    }

    private StubServer.User login(String name) {
        StubServer.User user = TestServer.addUser(name, "pw");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(com.imdemo.app.R.id.et_account)).setText(name);
        ((android.widget.EditText) activity.findViewById(com.imdemo.app.R.id.et_pwd)).setText("pw");
        activity.findViewById(com.imdemo.app.R.id.btn_login).performClick();
        // Login is done only when the local client is connected and the server also lists the user
        // online.
        TestServer.waitFor(() -> ChatClient.getInstance().isConnected() && ImApi.of(TestServer.get()).isOnline(user.id));
        return user;
    }

    /** Logs in and listens to the calls in place of the call screen. */
    private StubServer.User loginListening(String name) {
        StubServer.User user = login(name);
        manager.setListener(observer);
        return user;
    }

    private SignalingClient device(StubServer.User user) {
        // The random token goes straight into the server's sessions, so the peer's client connects
        // as that user without a login screen.
        String token = UUID.randomUUID().toString();
        TestServer.get().sessions.put(token, user);
        otherClient = new ChatClient();
        // System notifications on the peer's client get an empty handler.
        otherClient.setHandler(ChatRequest.USER_SYS_NTF, packet -> { });
        SignalingClient signaling = new SignalingClient(other, otherClient);
        otherClient.connect(token);
        TestServer.waitFor(otherClient::isConnected);
        return signaling;
    }

    /**
     * Starts local call media on two fresh renderers; tests do this before placing or accepting a
     * call.
     */
    private void startScreen() {
        manager.startCall(new WebRtcViewHelper(new SurfaceViewRenderer(RuntimeEnvironment.getApplication()),
                new SurfaceViewRenderer(RuntimeEnvironment.getApplication())));
    }

    private void waitFor(List<String> events, String... expected) {
        // Waits for at least as many events as expected, then compares the whole list in order, so
        // an extra or reordered event fails. Lists keep growing across steps, so later checks
        // repeat earlier events.
        TestServer.waitFor(() -> events.size() >= expected.length);
        assertEquals(List.of(expected), events);
    }

    @Test
    public void videoCallIsAnsweredConnectsAndHangsUp() {
        StubServer.User alice = loginListening("alice-call");
        StubServer.User bob = TestServer.addUser("bob-call", "pw");
        SignalingClient bobDevice = device(bob);
        startScreen();
        // The local preview starts mirrored; the screen test shows that switching the camera
        // clears it.
        assertTrue(manager.rendererPair.getLocalRenderer().isMirror());

        // Alice calls bob with type 2; bob's device logs the invite with alice's id.
        manager.onCallStatus(bob.id, (byte) 2);
        waitFor(theirs, "invite 2 from " + alice.id);

        // Bob replies with result 1 and an empty reason. Alice's observer logs the reply, and bob
        // then receives her offer and an ICE candidate, both with isHost false.
        bobDevice.replyCall((byte) 1, "");
        waitFor(theirs, "invite 2 from " + alice.id, "OFFER false", "ice false");
        assertEquals(List.of("reply 1 "), mine);
        bobDevice.sendAnswer(new SessionDescription(SessionDescription.Type.ANSWER, "v=0"));
        bobDevice.sendAnswerIceCandidate(new IceCandidate("0", 0, "candidate:bob"));
        // Bob's answer and candidate bring alice's side to "connected".
        waitFor(mine, "reply 1 ", "connected");

        // Releasing the call sends bob an end and closes alice's side, leaving no call record on
        // the server.
        manager.notifyCallReleased();
        waitFor(theirs, "invite 2 from " + alice.id, "OFFER false", "ice false", "end");
        waitFor(mine, "reply 1 ", "connected", "closed");
        assertTrue(CallApi.of(ImApi.of(TestServer.get())).calls.isEmpty());
    }

    @Test
    public void incomingCallIsAnsweredWithAnAccept() {
        StubServer.User alice = loginListening("alice-in");
        StubServer.User bob = TestServer.addUser("bob-in", "pw");
        SignalingClient bobDevice = device(bob);

        // Roles are reversed here: bob calls, and alice's observer logs the invite.
        bobDevice.requestCall(alice.id, (byte) 2);
        waitFor(mine, "invite 2");
        startScreen();
        // Alice accepts with result 1; her video is not active right after accepting.
        manager.handleCallStatus((byte) 1, "");
        waitFor(theirs, "reply 1 ");
        assertFalse(manager.isVideoActive());

        bobDevice.sendOffer(new SessionDescription(SessionDescription.Type.OFFER, "v=0"));
        bobDevice.sendOfferIceCandidate(new IceCandidate("0", 0, "candidate:bob"));
        // Alice's answer and candidate reach bob with isHost true.
        waitFor(theirs, "reply 1 ", "ANSWER true", "ice true");
        waitFor(mine, "invite 2", "connected");

        // Bob hanging up gives alice "end" and then "closed".
        bobDevice.endCall();
        waitFor(mine, "invite 2", "connected", "end", "closed");
    }

    @Test
    public void rejectAndCancelCloseTheCallOnBothSides() {
        StubServer.User alice = loginListening("alice-rej");
        StubServer.User bob = TestServer.addUser("bob-rej", "pw");
        SignalingClient bobDevice = device(bob);
        CallApi calls = CallApi.of(ImApi.of(TestServer.get()));

        // the callee rejects: the caller gets the reason
        bobDevice.requestCall(alice.id, (byte) 1);
        waitFor(mine, "invite 1");
        // Alice replies with result 2 and reason "busy": her side closes and bob logs "reply 2
        // busy". The call record must be gone before the second half reuses the same users.
        manager.handleCallStatus((byte) 2, "busy");
        waitFor(mine, "invite 1", "closed");
        waitFor(theirs, "reply 2 busy");
        TestServer.waitFor(calls.calls::isEmpty);

        // the caller cancels before an answer
        startScreen();
        // The second half has alice call bob, so theirs keeps the earlier reply and adds the
        // invite.
        manager.onCallStatus(bob.id, (byte) 2);
        waitFor(theirs, "reply 2 busy", "invite 2 from " + alice.id);
        // Calling notifyConnected before any reply leads to a cancel reaching bob, and no record
        // is left on the server.
        manager.notifyConnected();
        waitFor(theirs, "reply 2 busy", "invite 2 from " + alice.id, "cancel");
        assertTrue(calls.calls.isEmpty());
    }

    @Test
    public void callToSomeoneOfflineIsRefused() {
        loginListening("alice-off");
        StubServer.User carol = TestServer.addUser("carol-off", "pw");
        startScreen();

        // Carol never connected, so alice's observer gets result 2 with an offline reason and then
        // "closed", and no record is created.
        manager.onCallStatus(carol.id, (byte) 2);

        waitFor(mine, "reply 2 对方不在线", "closed");
        assertTrue(CallApi.of(ImApi.of(TestServer.get())).calls.isEmpty());
    }

    /**
     * The intent carries the peer's uid and whether this side is the caller; setup() runs the
     * screen through create, start and resume.
     */
    private CallVideoReqActivity openScreen(StubServer.User peer, boolean caller) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallVideoReqActivity.class)
                .putExtra(CallVideoReqPresenter.EXTRA_UID, peer.id).putExtra(CallVideoReqPresenter.EXTRA_CALLER, caller);
        return Robolectric.buildActivity(CallVideoReqActivity.class, intent).setup().get();
    }

    private static String text(CallVideoReqActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void callScreenPlacesTheCallShowsTheTimerAndHangsUp() {
        StubServer.User alice = login("alice-scr");
        StubServer.User bob = TestServer.addUser("bob-scr", "pw");
        SignalingClient bobDevice = device(bob);

        CallVideoReqActivity screen = openScreen(bob, true);
        // The peer's name is polled for. As the caller, the screen shows the control layout and
        // sends the invite by itself.
        TestServer.waitFor(() -> text(screen, R.id.nameText).equals("bob-scr"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.controlLayout).getVisibility());
        waitFor(theirs, "invite 2 from " + alice.id);

        bobDevice.replyCall((byte) 1, "");
        waitFor(theirs, "invite 2 from " + alice.id, "OFFER false", "ice false");
        bobDevice.sendAnswer(new SessionDescription(SessionDescription.Type.ANSWER, "v=0"));
        bobDevice.sendAnswerIceCandidate(new IceCandidate("0", 0, "candidate:bob"));
        // Once the answer arrives, the call timer appears starting at "00:00".
        TestServer.waitFor(() -> text(screen, R.id.timeText).equals("00:00"));

        // the preview tap turns the camera off and on; the switch selects the back camera
        screen.findViewById(R.id.smallVideoView).performClick();
        // By these assertions, the first tap leaves video active and the second turns it off. The
        // switch marks its button selected and stops mirroring the local preview.
        assertTrue(manager.isVideoActive());
        screen.findViewById(R.id.smallVideoView).performClick();
        assertFalse(manager.isVideoActive());
        screen.findViewById(R.id.switchCameraButton).performClick();
        assertTrue(screen.findViewById(R.id.switchCameraButton).isSelected());
        assertFalse(manager.rendererPair.getLocalRenderer().isMirror());

        // The reject button on a connected call sends bob an end and finishes the screen.
        screen.findViewById(R.id.rejectButton).performClick();
        waitFor(theirs, "invite 2 from " + alice.id, "OFFER false", "ice false", "end");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void incomingCallScreenAnswersWithAnAccept() {
        StubServer.User alice = login("alice-ans");
        StubServer.User bob = TestServer.addUser("bob-ans", "pw");
        SignalingClient bobDevice = device(bob);
        // The empty loop below drains activities already started, so the next one peeked is the
        // one the invite launches.
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ;

        bobDevice.requestCall(alice.id, (byte) 2);
        TestServer.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // The launched intent carries bob's uid; 0 is only the fallback for a missing extra.
        assertEquals(bob.id, intent.getIntExtra(CallVideoReqPresenter.EXTRA_UID, 0));

        CallVideoReqActivity screen = Robolectric.buildActivity(CallVideoReqActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(screen, R.id.nameText).equals("bob-ans"));
        // As the callee, the screen shows the request layout; answering sends result 1 with an
        // empty reason.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.requestLayout).getVisibility());
        screen.findViewById(R.id.answerButton).performClick();
        waitFor(theirs, "reply 1 ");

        bobDevice.endCall();
        // Bob's hang-up alone finishes the screen.
        TestServer.waitFor(screen::isFinishing);
    }

    @Test
    public void callScreenAsksForCameraAndMicrophoneAndInvitesOnlyOnceGranted() {
        StubServer.User alice = login("alice-perm");
        StubServer.User bob = TestServer.addUser("bob-perm", "pw");
        device(bob);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // With both denied, opening the screen requests camera and microphone together, in that
        // order.
        app.denyPermissions(both);

        CallVideoReqActivity refused = openScreen(bob, true);
        assertEquals(List.of(both), List.of(Shadows.shadowOf(refused).getLastRequestedPermission().requestedPermissions));
        // The denial is delivered by hand with request code 12, and the screen finishes.
        refused.onRequestPermissionsResult(12, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        CallVideoReqActivity screen = openScreen(bob, true);
        // Waits 500 ms of wall time to show that no invite goes out while permissions are missing.
        long end = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(List.of(), theirs);
        app.grantPermissions(both);
        // Only after the grant is delivered does bob receive the invite.
        screen.onRequestPermissionsResult(12, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(theirs, "invite 2 from " + alice.id);
    }
}
