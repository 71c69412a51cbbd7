package app.net;

/**
 * The image engine the album picker is built with.
 */
public class PhotoOptions {
    private static final PhotoOptions INSTANCE = new PhotoOptions();

    public static PhotoOptions getInstance() {
        return INSTANCE;
    }
}
