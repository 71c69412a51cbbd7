/*
 * List adapter for the member-picker dialog: each row shows a member's nickname, and the
 * tv_selected marker is shown only on the row whose uid equals selectedUid. The fragment sets the
 * selection before any data loads, and setSelectedUid redraws every row so a later change is
 * reflected too.
 */
package com.nortanex.wallet.feature.redpaper.feature.exclusive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nortanex.httpclient.model.response.GroupUserListResp;
import com.nortanex.wallet.R;

import java.util.List;

public class ExclusiveSelectMemberAdapter extends BaseQuickAdapter<GroupUserListResp.GroupMember, BaseViewHolder> {
    /**
     * null means no row is marked.
     */
    public Integer selectedUid;

    public ExclusiveSelectMemberAdapter() {
        super(R.layout.wallet_redpacket_exclusive_member_item);
    }

    public ExclusiveSelectMemberAdapter(List<GroupUserListResp.GroupMember> list) {
        super(R.layout.wallet_redpacket_exclusive_member_item, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupUserListResp.GroupMember item) {
        TextView tv_nick = helper.getView(R.id.tv_nick);
        TextView tv_selected = helper.getView(R.id.tv_selected);
        tv_nick.setText(item != null ? item.nick : "");
        // A null item or a null selection both leave the marker hidden.
        boolean selected = item != null && selectedUid != null && item.uid == selectedUid;
        tv_selected.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void setSelectedUid(Integer selectedUid) {
        this.selectedUid = selectedUid;
        // Rebinds every row, since the old and the new selected positions are not tracked.
        notifyDataSetChanged();
    }
}
