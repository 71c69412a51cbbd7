package app.net;

import android.view.View;

public class ClickListenerHolder {

    /** A click listener that ignores taps coming within 500 ms of the last one it ran. */
    public abstract static class SingleClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (ClickFilter.isValidClick(v)) onSingleClick(v);
        }

        public abstract void onSingleClick(View v);
    }
}
