package org.webrtc;

/**
 * Stand-in for WebRTC's camera capturer (WebRTC is not served; no camera): the switch callback.
 */
public interface CameraVideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
