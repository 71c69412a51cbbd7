package app.net;

import android.view.View;

/**
 * A click listener written as an anonymous class: the subclass gives onClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
}
