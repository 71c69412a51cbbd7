/*
 * Runs the video call page: start() packs the peer's uid and whether this side is calling into the
 * intent, onCreate puts the call fragment in the content area, and the permission result then
 * decides what happens. A grant lets the fragment start the call; a denial, or a case needing a
 * rationale, releases the call and closes the page.
 */
package com.lanrafen.chat.feature.webrtc.feature.videoreq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.nortanex.androidutils.page.TioActivity;

import app.net.CallVideoReqPresenter;
import app.net.PermissionHelper;
import app.net.WebRtcCallManager;

/**
 * Hosts the video call screen: an outgoing call (caller) or an incoming invite from uid.
 */
public class CallVideoReqActivity extends TioActivity {

    public static void start(Context context, int uid, boolean caller) {
        Intent intent = new Intent(context, CallVideoReqActivity.class);
        intent.putExtra(CallVideoReqPresenter.EXTRA_UID, uid);
        intent.putExtra(CallVideoReqPresenter.EXTRA_CALLER, caller);
        // An activity started from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // again would put a second call fragment over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CallVideoReqFragment())
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment is the one onCreate placed in android.R.id.content; PermissionHelper reads
        // the grant results and chooses which callback below runs.
        CallVideoReqFragment fragment = (CallVideoReqFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        PermissionHelper.onRequestPermissionsResult(this, permissions, grantResults, new PermissionHelper.PermissionCallback() {
            @Override
            public void onSuccess() {
                fragment.startCall();
            }

            @Override
            public void onDenied() {
                refuse();
            }

            @Override
            public void onRationaleRequired() {
                refuse();
            }
        });
    }

    /**
     * Without the camera and the microphone there is no call: one I was invited to is ended, and
     * the page closes.
     */
    private void refuse() {
        WebRtcCallManager.getInstance().notifyCallReleased();
        finish();
    }
}
