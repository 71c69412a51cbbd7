/*
 * Handler that calls UiOwner.onUiMessage with its owner only for messages whose what is 1.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

public class UiHandler extends Handler {
    public final UiOwner owner;

    public UiHandler(UiOwner owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            UiOwner.onUiMessage(this.owner);
        }
    }


}
