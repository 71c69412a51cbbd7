package org.webrtc;

/**
 * Stand-in for WebRTC's renderer settings (WebRTC is not served): the scaling types and the
 * renderer event callback.
 */
public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
