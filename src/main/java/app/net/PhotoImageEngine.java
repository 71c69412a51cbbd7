package app.net;

/** The picker engine under the name the real-name page uses. */
public final class PhotoImageEngine extends PhotoEngine {
    private PhotoImageEngine() {
    }
}
