package app.net;

import android.view.View;

/**
 * A pull-to-refresh layout that hands out its refresh control.
 */
public interface RefreshPanel {
    View getRefreshControl();
}
