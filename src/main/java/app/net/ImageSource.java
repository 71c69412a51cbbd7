package app.net;

/**
 * The decoded animated image an ImageHolder holds.
 */
public interface ImageSource {
}
