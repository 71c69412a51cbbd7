/*
 * Receives the result of a WebRTC camera switch for the call fragment. On success it marks the
 * switch button selected while the back camera is active; on failure it toasts the error text.
 */
package com.lanrafen.chat.feature.webrtc.feature.videoreq;

import org.webrtc.CameraVideoCapturer;

import app.net.ToastUtil2;

public class CameraSwitchListener implements CameraVideoCapturer.CameraSwitchHandler {

    public final CallVideoReqFragment fragment;

    public CameraSwitchListener(CallVideoReqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        // Selected means not the front camera, so the button's look follows the active lens.
        CallVideoReqFragment.getBinding(fragment).switchCameraButton.setSelected(!isFrontCamera);
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        ToastUtil2.show(errorDescription);
    }
}
