/*
 * The transfer-ownership page as its presenter sees it: the group id and the member list adapter.
 */
package app.net;

import com.lanrafen.chat.feature.group.transfergroup.fragment.adapter.TransferGroupAdapter;

public interface TransferGroupView extends BaseView {
    void initView();

    String getGroupId();

    TransferGroupAdapter getAdapter();
}
