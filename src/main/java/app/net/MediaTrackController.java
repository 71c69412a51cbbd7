package app.net;

/**
 * The tracks a call sends: audio always, video for a video call.
 */
public class MediaTrackController {
    private boolean videoCall;

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    public boolean isVideoCall() {
        return videoCall;
    }
}
