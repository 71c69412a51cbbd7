package app.net;

import android.os.SystemClock;
import android.view.View;

public class ClickListenerHolder {

    /** A click listener that ignores taps coming within 500 ms of the last one it ran. */
    public abstract static class SingleClickListener implements View.OnClickListener {
        private long lastClick = -500;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick < 500) return;
            lastClick = now;
            onSingleClick(v);
        }

        public abstract void onSingleClick(View v);
    }
}
