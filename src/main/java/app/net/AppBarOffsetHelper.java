/*
 * When the given view is a CoordinatorLayout, turns off the panel's refresh control and adds an
 * offset listener to each AppBarLayout child. The listener tells the refreshable view whether the
 * bar is fully expanded and whether it is fully collapsed.
 */
package app.net;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {
    /**
     * 监听AppBar的滚动距离，并通知是否完全展开、是否完全折叠
     */
    public static void attachOffsetListener(
            View pivotView,
            RefreshPanel refreshSmartUI,
            final RefreshableView refreshableView) {

        try {
            if (pivotView instanceof CoordinatorLayout) {
                // Turned off before the scan, so it stays off even when no AppBarLayout child is
                // found.
                refreshSmartUI.getRefreshControl().setEnabled(false);
                ViewGroup vp = (ViewGroup) pivotView;
                for (int i = vp.getChildCount() - 1; i >= 0; i--) {
                    final View appBarView = vp.getChildAt(i);
                    if (appBarView instanceof AppBarLayout) {
                        ((AppBarLayout) appBarView).addOnOffsetChangedListener(
                                new AppBarLayout.OnOffsetChangedListener() {
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        // With a scroll range of 200, offset 0 reports expanded,
                                        // and offset -200 gives 200 + -200 = 0, which reports
                                        // collapsed.
                                        refreshableView.onAppBarStateChanged(verticalOffset >= 0,
                                                appBarLayout.getTotalScrollRange() + verticalOffset <= 0);
                                    }
                                });
                    }
                }
            }
        } catch (Throwable throwable) {
            // Exceptions raised during the scan or registration are printed and swallowed.
            throwable.printStackTrace();
        }
    }
}
