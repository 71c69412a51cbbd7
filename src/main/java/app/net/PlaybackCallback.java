/*
 * View callback interface reporting progress, being shown or hidden, and finishing.
 */
package app.net;

public interface PlaybackCallback extends BaseView {
    void onProgress(final int progress);
    void onShown();
    void onHidden();
    void onFinished();
}
