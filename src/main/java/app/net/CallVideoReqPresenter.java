package app.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanrafen.chat.feature.webrtc.feature.videoreq.CallVideoReqActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.UserInfoResp;
import com.nortanex.imclient.model.body.webrtc.WxCall02Ntf;

/**
 * Drives the video call screen: the peer (the activity's uid extra) from the server, the call
 * through WebRtcCallManager. The caller places the call and sees the calling controls at once;
 * the callee sees the request until the call connects. Connected, the timer ticks each second;
 * the call closed, the screen closes. Between calls (from the IM link's connect on) the manager's
 * listener is INVITE_OPENER, which opens the screen on an invite.
 */
public class CallVideoReqPresenter {
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_CALLER = "caller";

    public static final CallObserver INVITE_OPENER = new CallObserver() {
        @Override
        public void onCallInvite(WxCall02Ntf ntf) {
            CallVideoReqActivity.start(AppContextHolder.context, ntf.fromuid, false);
        }
    };

    private final CallVideoReqView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long connectedAt;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            view.showCallTime(SystemClock.elapsedRealtime() - connectedAt);
            handler.postDelayed(this, 1000);
        }
    };
    private final CallObserver observer = new CallObserver() {
        @Override
        public void onIceConnected() {
            view.showCallingLayout();
            connectedAt = SystemClock.elapsedRealtime();
            tick.run();
        }

        @Override
        public void onCallClosed() {
            handler.removeCallbacks(tick);
            view.closePage();
        }
    };

    public CallVideoReqPresenter(CallVideoReqView view) {
        this.view = view;
    }

    private Intent intent() {
        return view.getActivity().getIntent();
    }

    public void loadData() {
        new UserInfoReq(String.valueOf(intent().getIntExtra(EXTRA_UID, 0))).setCancelTag(this).get(new ResponseCallback<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp resp) {
                view.showUserInfo(resp);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    public void initWebRtc(WebRtcViewHelper helper) {
        WebRtcCallManager.getInstance().setListener(observer);
        WebRtcCallManager.getInstance().startCall(helper);
    }

    public void initLayout() {
        if (intent().getBooleanExtra(EXTRA_CALLER, false)) {
            view.showCallingLayout();
            WebRtcCallManager.getInstance().onCallStatus(intent().getIntExtra(EXTRA_UID, 0), (byte) 2);
        } else {
            view.showRequestLayout();
        }
    }

    public void detachView() {
        handler.removeCallbacks(tick);
        BaseReq.cancel(this);
        WebRtcCallManager.getInstance().setListener(INVITE_OPENER);
        WebRtcCallManager.getInstance().releaseCall();
    }
}
