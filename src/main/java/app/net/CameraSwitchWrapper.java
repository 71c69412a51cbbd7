/*
 * Wraps an optional caller handler for a camera switch. Both results go to that handler when it is
 * non-null, and after a successful switch the manager's local renderer is mirrored only for the
 * front camera.
 */
package app.net;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchWrapper implements CameraVideoCapturer.CameraSwitchHandler {
    private final CameraVideoCapturer.CameraSwitchHandler handler;
    private final WebRtcCallManager owner;

    public CameraSwitchWrapper(WebRtcCallManager webRtcCallManager, CameraVideoCapturer.CameraSwitchHandler handler) {
        this.owner = webRtcCallManager;
        this.handler = handler;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (handler != null) {
            handler.onCameraSwitchDone(isFrontCamera);
        }
        // The front camera restores the mirroring that initRenderers sets; the back camera is
        // shown unmirrored.
        if (isFrontCamera) {
            WebRtcCallManager.getRendererPair(owner).getLocalRenderer().setMirror(true);
        } else {
            WebRtcCallManager.getRendererPair(owner).getLocalRenderer().setMirror(false);
        }
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        if (handler != null) {
            handler.onCameraSwitchError(errorDescription);
        }
    }
}
