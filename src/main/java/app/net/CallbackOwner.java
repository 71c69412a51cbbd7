package app.net;

/**
 * Owner an OwnerTextCallback reports to.
 */
public class CallbackOwner {

    /**
     * Takes the result with the text captured by the callback; nothing acts on it.
     */
    public static void onTextResult(CallbackOwner owner, String result, String text) {
    }
}
