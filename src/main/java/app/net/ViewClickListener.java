package app.net;

import android.view.View;

/**
 * A click listener for page rows and buttons; subclasses give onClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
}
