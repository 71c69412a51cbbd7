package app.net;

/**
 * The frames of an animation: how many, how many loops (0 = forever) and each one's duration.
 */
public interface FrameBackend {
    int getFrameCount();

    int getLoopCount();

    int getFrameDurationMs(int frameNum);
}
