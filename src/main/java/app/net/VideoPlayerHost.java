package app.net;

/**
 * The screen a VideoPlayerController plays in.
 */
public interface VideoPlayerHost {
}
