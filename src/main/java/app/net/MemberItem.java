package app.net;

import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.response.GroupUserListResp;

/**
 * A cell of the group info member grid: a member (type 1) or an action on the group (type 2).
 */
public class MemberItem {
    public GroupUserListResp.GroupMember member;
    public Action action;

    public MemberItem(GroupUserListResp.GroupMember member) {
        this.member = member;
    }

    public int getItemType() {
        return action != null ? 2 : 1;
    }

    public interface Action {
        void perform(TioActivity activity, String groupId);
    }
}
