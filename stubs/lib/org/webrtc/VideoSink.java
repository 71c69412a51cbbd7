package org.webrtc;

/**
 * Stand-in for WebRTC's video frame consumer (WebRTC is not served): a marker, no frames flow.
 */
public interface VideoSink {
}
