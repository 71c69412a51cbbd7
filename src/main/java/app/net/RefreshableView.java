package app.net;

/**
 * Told when the app bar above it becomes fully expanded or fully collapsed.
 */
public interface RefreshableView {
    void onAppBarStateChanged(boolean expanded, boolean collapsed);
}
