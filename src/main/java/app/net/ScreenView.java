/*
 * Screen view contract: binds ScreenData, refreshes, shows progress and errors, and exposes its
 * activity and uid text.
 */
package app.net;

import android.app.Activity;

public interface ScreenView extends BaseView {
    void refreshView();
    void bindModel(ScreenData model);
    void onDataReady();
    Activity getActivity();
    void showProgress();
    void dismissProgress();
    void showError(String msg);
    String getUidText();
}
