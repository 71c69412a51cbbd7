package app.net;

/**
 * Receives the messages its UiHandler handles.
 */
public interface UiOwner {
    void onUiMessage();

    static void onUiMessage(UiOwner owner) {
        owner.onUiMessage();
    }
}
