package app.net;

/**
 * The picker's image engine: one instance, reached as PhotoEngine, PhotoOptions or
 * PhotoImageEngine under the names the callers use.
 */
public class PhotoEngine {
    private static final PhotoEngine INSTANCE = new PhotoEngine();

    PhotoEngine() {
    }

    public static PhotoEngine getInstance() {
        return INSTANCE;
    }

    public static PhotoEngine defaults() {
        return INSTANCE;
    }

    public static PhotoEngine createDefault() {
        return INSTANCE;
    }
}
