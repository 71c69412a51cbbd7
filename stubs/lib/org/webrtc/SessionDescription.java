package org.webrtc;

/**
 * Stand-in for WebRTC's session description (WebRTC is not served): its type and text.
 */
public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
