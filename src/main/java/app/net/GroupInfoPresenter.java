/*
 * load() sends two requests at once, one for the group info and one for the first page of members,
 * and each answer arrives on its own; when the group info succeeds it caches my role, shows the
 * group and then asks for the owner's user info by the group's uid. Editing the intro or notice
 * uses a shared edit helper: it opens an InputDialog, builds the request from the trimmed text and
 * calls load() again on success. Every request carries the model as its cancel tag, and the
 * callbacks check getView() for null before they touch the view.
 */
package app.net;

import android.view.View;

import com.imdemo.app.R;
import com.lanrafen.chat.feature.group.mgr.GroupMgrActivity;
import com.nortanex.db.dao.CacheTableCrud;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ComplaintReq;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.request.GroupUserListReq;
import com.nortanex.httpclient.model.request.ModifyIntroReq;
import com.nortanex.httpclient.model.request.ModifyNoticeReq;
import com.nortanex.httpclient.model.request.UserInfoReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.httpclient.model.response.UserInfoResp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Group info: loads the group with my member record, its owner and the first page of members
 * for the grid; edits the intro and notice (managers only), reports the chat, clears its record.
 */
public class GroupInfoPresenter extends ViewHolderBase<BaseApiPresenter, GroupInfoView> {

    public GroupInfoPresenter(GroupInfoView view) {
        // A new BaseApiPresenter(true) becomes the model, and every request in this class is
        // tagged with it through setCancelTag.
        super(new BaseApiPresenter(true), view);
    }

    public void init() {
        getView().initView();
    }

    public void load() {
        // Without a view there is no group id to ask for, so nothing is sent.
        if (getView() == null) return;
        String groupId = getView().getGroupId();
        // This request and the member request below do not wait for each other, so the grid may
        // fill before or after the header.
        new GroupInfoReq(groupId).setCancelTag(getModel()).get(new ResponseCallback<GroupInfoResp>() {
            @Override
            public void onSuccess(GroupInfoResp data) {
                if (getView() == null || data == null) return;
                // My role is cached: group info reads it when it opens, before this answer.
                if (data.groupuser != null) {
                    // The role is stored under the chat id and the current uid as a string,
                    // written in the background.
                    CacheTableCrud.saveGroupRoleAsync(getView().getChatId(), String.valueOf(BalanceStore.currentUid()), data.groupuser.grouprole);
                }
                getView().showGroupInfo(data);
                // The owner lookup can only start here because its uid comes from data.group; if
                // the group is null, no owner is shown.
                if (data.group != null) loadOwner(data.group.uid);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
        // Only page "1" is asked for; setNewData then replaces whatever rows the adapter held.
        new GroupUserListReq(groupId, "1", null).setCancelTag(getModel()).get(new ResponseCallback<GroupUserListResp>() {
            @Override
            public void onSuccess(GroupUserListResp data) {
                // If the adapter or the list is null, the grid keeps its old rows.
                if (getView() == null || getView().getAdapter() == null || data == null || data.list == null) return;
                List<MemberItem> items = new ArrayList<>();
                // Each server member is wrapped as a MemberItem row, in the order the server sent
                // them.
                for (GroupUserListResp.GroupMember member : data.list) items.add(new MemberItem(member));
                getView().getAdapter().setNewData(items);
            }
        });
    }

    private void loadOwner(int uid) {
        new UserInfoReq(String.valueOf(uid)).setCancelTag(getModel()).get(new ResponseCallback<UserInfoResp>() {
            @Override
            public void onSuccess(UserInfoResp data) {
                if (getView() == null || data == null) return;
                // The user info is repacked as a GroupMember so showOwner takes the same type as
                // the member rows; only uid, nick and avatar are copied.
                GroupUserListResp.GroupMember owner = new GroupUserListResp.GroupMember();
                owner.uid = data.id;
                owner.nick = data.nick;
                owner.avatar = data.avatar;
                getView().showOwner(owner);
            }
        });
    }

    /** The title bar's right button: group management, for those who manage the group. */
    public void onRightClick(boolean hasRight, boolean hasEditPermission) {
        // hasRight alone decides whether the page opens; the group id is handed on so the
        // management page can load the same group.
        if (hasRight) GroupMgrActivity.start(getView().getTioActivity(), getView().getGroupId());
    }

    public void complaint(String chatId) {
        new ComplaintReq(chatId).setCancelTag(getModel()).post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's reply is ignored and a fixed string is shown.
                ToastUtil2.show(AppContextHolder.context.getString(R.string.complaint_done));
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil2.show(msg);
            }
        });
    }

    /** Clears this group chat's record on the device, as a group-exit notice does. */
    public void deleteChatRecord() {
        // The chat id, not the group id, keys both deletions: first the chat entry, then its
        // messages.
        String chatId = getView().getChatId();
        ChatCleaner.deleteChat(chatId);
        ChatCleaner.deleteMessages(chatId);
        ToastUtil2.show(AppContextHolder.context.getString(R.string.chat_record_deleted));
    }

    /**
     * For a non-admin nothing happens, with no dialog and no message; for an admin the dialog
     * opens prefilled with the current intro.
     */
    public void editIntro(boolean isAdmin, GroupInfoResp.Group group) {
        if (isAdmin) edit(R.string.group_intro, group.intro, text -> new ModifyIntroReq(group.id, text));
    }

    public void editNotice(boolean isAdmin, GroupInfoResp.Group group) {
        if (isAdmin) edit(R.string.group_notice, group.notice, text -> new ModifyNoticeReq(group.id, text));
    }

    /**
     * The request factory gets the group id from the caller's lambda and the text from the dialog.
     * For example, typing "  hello " sends "hello". A success calls load(), so the info and the
     * member grid both refresh.
     */
    private void edit(int title, String content, Function<String, BaseReq<String>> request) {
        new InputDialog(getView().getTioActivity())
                .setTitle(AppContextHolder.context.getString(title))
                .setContent(content)
                .setCallback(new InputDialog.Callback() {
                    @Override
                    public void onCancel(View v, InputDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(View v, String text, InputDialog dialog) {
                        // The dialog closes before the request is sent, so on a failure the typed
                        // text is gone and only the toast remains.
                        dialog.dismiss();
                        request.apply(text.trim()).setCancelTag(getModel()).post(new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                load();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtil2.show(msg);
                            }
                        });
                    }
                }).show();
    }
}
