package app.net;

import android.widget.CompoundButton;

import com.nortanex.httpclient.model.request.UpdateGroupFlagReq;

/**
 * Mutes or unmutes all members of a group (forbiddenflag 1 muted, 2 not); a refused change puts
 * the switch back. Works without a view.
 */
public class MemberTalkPresenter extends ViewHolderBase<BaseApiPresenter, BaseView> {

    public MemberTalkPresenter(BaseView view) {
        super(new BaseApiPresenter(true), view);
    }

    public void setForbiddenAll(String groupId, final CompoundButton button, boolean on) {
        new UpdateGroupFlagReq(groupId, "forbiddenflag", on ? 1 : 2).setCancelTag(getModel()).post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String msg) {
                GroupMgrPresenter.revert(button);
                ToastUtil2.show(msg);
            }
        });
    }
}
