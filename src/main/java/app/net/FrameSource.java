package app.net;

/**
 * A source of animation frame information; FrameSourceAdapter makes a FrameBackend of it.
 */
public interface FrameSource extends FrameBackend {
}
