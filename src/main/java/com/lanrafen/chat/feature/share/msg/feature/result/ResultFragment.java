package com.lanrafen.chat.feature.share.msg.feature.result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.chat.databinding.FragmentShareMsgResultBinding;
import com.lanrafen.chat.feature.share.msg.ShareMsgActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import app.net.ResponseCallback;
import app.net.ShareTarget;
import app.net.ToastUtil2;

/**
 * Shows search results for the share-message page and reports selections to the host.
 */
public class ResultFragment extends TioFragment {
    public FragmentShareMsgResultBinding binding;
    public ResultAdapter adapter;
    public String keyword;
    public boolean editMode;

    // region # fragment生命周期

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentShareMsgResultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter needs the inflated binding, so it is created only after the view exists.
        // A keyword or edit mode set before then is applied here.
        initAdapter();
        if (editMode) {
            adapter.setEditMode(true);
        }
        loadMailList();
    }

    // endregion

    // region # init

    public final void initAdapter() {
        adapter = new ResultAdapter(binding.recyclerView) {
            @Override
            public void onFriendClick(MailListResp.Friend friend) {
                super.onFriendClick(friend);
                ShareMsgActivity shareMsgActivity = getShareActivity();
                // This is null when the host is not a ShareMsgActivity or the fragment is
                // detached, so the tap is ignored.
                if (shareMsgActivity != null) {
                    shareMsgActivity.shareTo(toFriendTarget(friend));
                }
            }

            @Override
            public void onGroupClick(MailListResp.Group group) {
                super.onGroupClick(group);
                ShareMsgActivity shareMsgActivity = getShareActivity();
                if (shareMsgActivity != null) {
                    shareMsgActivity.shareTo(toGroupTarget(group));
                }
            }

            public final ShareTarget toFriendTarget(MailListResp.Friend friend) {
                // A friend target carries only the uid as a string, and the group id is null. A
                // group target is the reverse.
                return new ShareTarget(friend.avatar, friend.nick, String.valueOf(friend.uid), null);
            }

            public final ShareTarget toGroupTarget(MailListResp.Group group) {
                return new ShareTarget(group.avatar, group.name, null, group.groupid);
            }
        };
    }

    // endregion

    // region # public

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // If the adapter does not exist yet, the keyword is loaded once it does.
        loadMailList();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    public String getSelectedFriendIds() {
        // "" matches what joinIds returns for an empty selection.
        return adapter == null ? "" : adapter.getSelectedFriendIds();
    }

    public String getSelectedGroupIds() {
        return adapter == null ? "" : adapter.getSelectedGroupIds();
    }

    public boolean hasSelection() {
        return adapter != null && adapter.getSelectedCount() > 0;
    }

    // endregion

    // region # helper

    public final void loadMailList() {
        if (adapter == null) {
            return;
        }
        if (keyword == null) {
            return;
        }
        // A search still in flight is for an older keyword: it is cancelled, so its answer can't
        // replace this one's.
        BaseReq.cancel(this);
        BaseReq<MailListResp> mailListReq = new MailListReq(null, keyword);
        // The request is tagged with this fragment.
        mailListReq.setCancelTag(this);
        mailListReq.get(new ResponseCallback<MailListResp>() {
            @Override
            public void onSuccess(MailListResp data) {
                // The keyword is read when the response arrives; any older search was cancelled
                // when this one was sent. A null data is shown as no result.
                adapter.setResult(data, keyword);
            }

            @Override
            public void onFailure(String failureMessage) {
                ToastUtil2.show(failureMessage);
            }
        });
    }

    @Nullable
    public final ShareMsgActivity getShareActivity() {
        return getActivity() instanceof ShareMsgActivity ? (ShareMsgActivity) getActivity() : null;
    }

    // endregion
}
