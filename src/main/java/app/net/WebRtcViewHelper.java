/*
 * Keeps a call's local-preview and remote-video renderers together in one object. Both are fixed
 * at construction and only handed back; nothing here sets them up or releases them.
 */
package app.net;

import org.webrtc.SurfaceViewRenderer;

/**
 * The call's two renderers: the local preview and the remote video.
 */
public class WebRtcViewHelper {
    private final SurfaceViewRenderer localRenderer;
    private final SurfaceViewRenderer remoteRenderer;

    public WebRtcViewHelper(SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer) {
        this.localRenderer = localRenderer;
        this.remoteRenderer = remoteRenderer;
    }

    public SurfaceViewRenderer getLocalRenderer() {
        return localRenderer;
    }

    public SurfaceViewRenderer getRemoteRenderer() {
        return remoteRenderer;
    }
}
