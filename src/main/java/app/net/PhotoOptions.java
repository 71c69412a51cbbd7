package app.net;

/** The picker engine under the name the moment and avatar pickers use. */
public final class PhotoOptions extends PhotoEngine {
    private PhotoOptions() {
    }
}
