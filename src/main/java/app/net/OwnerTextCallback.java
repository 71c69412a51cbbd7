/*
 * Adapts a String result callback: each result is passed, together with the text fixed at
 * construction, to CallbackOwner.onTextResult for the stored owner.
 */
package app.net;

public class OwnerTextCallback implements ResultCallbacks.Callback<String> {

    public final CallbackOwner owner;
    public final String text;

    public OwnerTextCallback(CallbackOwner owner, String text) {
        this.owner = owner;
        this.text = text;
    }


    @Override
    public void onResult(String result) {
        CallbackOwner.onTextResult(owner, result, text);
    }
}
