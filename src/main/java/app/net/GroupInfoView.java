/*
 * This is the page the group info presenter drives: it supplies the activity, group id, chat id
 * and member adapter, and it receives the group info and its owner.
 */
package app.net;

import com.lanrafen.chat.feature.group.info.fragment.adapter.MemberListAdapter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.GroupUserListResp;

public interface GroupInfoView extends BaseView {
    TioActivity getTioActivity();

    String getGroupId();

    String getChatId();

    MemberListAdapter getAdapter();

    void bindRightButton(boolean hasRight, boolean hasEditPermission);

    void initView();

    void showGroupInfo(GroupInfoResp resp);

    void showOwner(GroupUserListResp.GroupMember groupMember);
}
