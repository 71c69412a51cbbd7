/*
 * Adds access to the hosting TioActivity on top of BaseView.
 */
package app.net;

import com.nortanex.androidutils.page.TioActivity;

public interface GroupView extends BaseView {
    TioActivity getTioActivity();
}
