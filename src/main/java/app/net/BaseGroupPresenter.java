package app.net;

import com.nortanex.httpclient.model.response.GroupUserListResp;

/**
 * Model of a group's members: one page of them, and removing one.
 */
public abstract class BaseGroupPresenter extends BaseApiPresenter {

    public abstract void loadGroupUsers(String pageNumber, String groupId, String searchKey,
                                        BaseApiPresenter.Callback<GroupUserListResp> callback);

    public abstract void kickGroupUser(String groupId, String userId, BaseApiPresenter.Callback<String> callback);
}
