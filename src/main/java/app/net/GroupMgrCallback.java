package app.net;

import com.nortanex.httpclient.model.response.ForbiddenUserListResp;
import com.nortanex.httpclient.model.response.GroupInfoResp;

/**
 * The group management page as its presenter sees it.
 */
public interface GroupMgrCallback extends BaseView {

    String getGroupId();

    void showError(String msg);

    void onGroupInfoLoaded(GroupInfoResp resp);

    void onForbiddenUsersLoaded(ForbiddenUserListResp resp);
}
