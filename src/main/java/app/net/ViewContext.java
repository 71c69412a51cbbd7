package app.net;

import android.app.Activity;

/**
 * The page a presenter runs on: its activity, and closing it.
 */
public interface ViewContext extends BaseView {
    Activity getActivity();

    void finish();

    void dismiss();
}
