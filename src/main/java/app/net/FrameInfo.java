package app.net;

/**
 * Information about one frame of an animated image.
 */
public class FrameInfo {
}
