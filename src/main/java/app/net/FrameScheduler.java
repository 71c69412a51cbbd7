package app.net;

/**
 * Decides which frame of an animation shows at a time and when the next one is due.
 */
public interface FrameScheduler {
    /** The time of the next frame after startTimeMs, or -1 when no frame follows. */
    long getNextFrameTimeMs(long startTimeMs);

    /** The frame to show, or -1 when the animation is done. */
    int getFrameIndex(long startTimeMs, long targetTimeMs);
}
