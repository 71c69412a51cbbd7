package app.net;

/**
 * Passes every call straight to the delegate, with no caching or range checks on frame numbers.
 */
public class FrameSourceAdapter implements FrameBackend {
    /** A delegate providing information about animation frames. */
    public final FrameSource delegate;

    /**
     * Creates a new {@link FrameBackend} instance for the {@link FrameSource}.
     *
     * @param frameInformation a source of information about animation frames
     */
    public FrameSourceAdapter(FrameSource frameInformation) {
        this.delegate = frameInformation;
    }

    @Override
    public int getFrameCount() {
        return delegate.getFrameCount();
    }

    @Override
    public int getLoopCount() {
        return delegate.getLoopCount();
    }

    @Override
    public int getFrameDurationMs(int frameNum) {
        return delegate.getFrameDurationMs(frameNum);
    }
}
