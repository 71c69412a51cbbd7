package app.net;

import android.widget.CompoundButton;

import com.imdemo.app.R;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.CopyGroupReq;
import com.nortanex.httpclient.model.request.ForbiddenUserListReq;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.request.SetGroupAutoDeleteReq;
import com.nortanex.httpclient.model.request.SetGroupMemberMsgIntervalReq;
import com.nortanex.httpclient.model.request.UpdateGroupFlagReq;
import com.nortanex.httpclient.model.response.ForbiddenUserListResp;
import com.nortanex.httpclient.model.response.GroupInfoResp;

/**
 * Group management: loads the group's settings and the muted members, and sends each change.
 * A refused switch change puts that switch back. Flags: 1 on / allowed, 2 off; friendflag and
 * exitflag: 2 forbids.
 */
public class GroupMgrPresenter extends ViewHolderBase<BaseApiPresenter, GroupMgrCallback> {

    public GroupMgrPresenter(GroupMgrCallback view) {
        super(new BaseApiPresenter(true), view);
    }

    /** The muted members, once for the page. */
    public void init() {
        new ForbiddenUserListReq(getView().getGroupId()).setCancelTag(getModel()).get(new ResponseCallback<ForbiddenUserListResp>() {
            @Override
            public void onSuccess(ForbiddenUserListResp data) {
                if (getView() != null && data != null) getView().onForbiddenUsersLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showError(msg);
            }
        });
    }

    /** The group's settings and my role, each time the page shows. */
    public void load() {
        new GroupInfoReq(getView().getGroupId()).setCancelTag(getModel()).get(new ResponseCallback<GroupInfoResp>() {
            @Override
            public void onSuccess(GroupInfoResp data) {
                if (getView() != null && data != null) getView().onGroupInfoLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showError(msg);
            }
        });
    }

    public void setInviteFlag(boolean on, CompoundButton button) {
        updateFlag("inviteflag", on ? 1 : 2, button);
    }

    public void setJoinMode(boolean on, CompoundButton button) {
        updateFlag("joinmode", on ? 1 : 2, button);
    }

    /** The switch reads "friends may not be added": on forbids. */
    public void setFriendFlag(boolean on, CompoundButton button) {
        updateFlag("friendflag", on ? 2 : 1, button);
    }

    /** The switch reads "members may not leave": on forbids. */
    public void setExitFlag(boolean on, CompoundButton button) {
        updateFlag("exitflag", on ? 2 : 1, button);
    }

    public void setNameEditFlag(boolean on, CompoundButton button) {
        updateFlag("nameeditflag", on ? 1 : 2, button);
    }

    public void setHideCountFlag(boolean on, CompoundButton button) {
        updateFlag("hidecountflag", on ? 1 : 2, button);
    }

    public void setHideMemberFlag(boolean on, CompoundButton button) {
        updateFlag("hidememberflag", on ? 1 : 2, button);
    }

    public void setScreenshotRemindFlag(boolean on, CompoundButton button) {
        updateFlag("screenshotremindflag", on ? 1 : 2, button);
    }

    public void setScreenshotKickFlag(boolean on, CompoundButton button) {
        updateFlag("screenshotkickflag", on ? 1 : 2, button);
    }

    /** On sets the shortest interval offered, off sets none. */
    public void setMsgIntervalOn(boolean on, CompoundButton button) {
        send(new SetGroupMemberMsgIntervalReq(getView().getGroupId(), on ? MsgIntervalOptions.OPTIONS[0] : 0), button, true);
    }

    public void setMsgInterval(int sec) {
        send(new SetGroupMemberMsgIntervalReq(getView().getGroupId(), sec), null, true);
    }

    public void setAutoDelete(int ttlSec) {
        send(new SetGroupAutoDeleteReq(getView().getGroupId(), ttlSec), null, true);
    }

    public void copyGroup() {
        new CopyGroupReq(getView().getGroupId()).setCancelTag(getModel()).post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String newGroupId) {
                ToastUtil2.show(StringFormatter.getString(R.string.group_copy_done));
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) getView().showError(msg);
            }
        });
    }

    private void updateFlag(String flag, int value, CompoundButton button) {
        send(new UpdateGroupFlagReq(getView().getGroupId(), flag, value), button, false);
    }

    /**
     * Sends the change; on refusal the button goes back. A switch shows its change already; the
     * labels of the times come with a reload.
     */
    private void send(BaseReq<String> req, final CompoundButton button, final boolean reload) {
        req.setCancelTag(getModel()).post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (reload && getView() != null) load();
            }

            @Override
            public void onFailure(String msg) {
                if (getView() == null) return;
                if (button != null) revert(button);
                getView().showError(msg);
            }
        });
    }

    /** Flips the button back without its listener sending the change again. */
    static void revert(CompoundButton button) {
        button.setTag(R.id.tag_ignore_next_switch_callback, true);
        button.setChecked(!button.isChecked());
    }
}
