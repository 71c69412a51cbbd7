/*
 * Declares a BaseView that can show a given fragment and report its group id.
 */
package app.net;

import com.nortanex.androidutils.page.TioFragment;

public interface GroupFragmentHost extends BaseView {
    void showFragment(TioFragment fragment);

    String getGroupId();
}
