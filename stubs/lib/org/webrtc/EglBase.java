package org.webrtc;

/**
 * Stand-in for WebRTC's EGL holder (WebRTC is not served; no GL here): a context object that
 * renderers are initialised with, released once.
 */
public class EglBase {
    public interface Context {
    }

    private Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    /** Null after release. */
    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
