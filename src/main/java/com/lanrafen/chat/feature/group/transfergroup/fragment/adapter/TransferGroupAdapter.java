/*
 * Adapts group members for the transfer list and trims each fetched list before it is shown. Both
 * data entry points first drop the current user, then drop members whose nick lacks the keyword,
 * and only then append or replace the adapter data. The keyword is also stored so that convert can
 * highlight it in each name. Both trims edit the response's own list in place.
 */
package com.lanrafen.chat.feature.group.transfergroup.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.util.ListIterator;

import app.net.BalanceStore;
import app.net.KeywordHighlighter;
import app.net.StringFormatter;

public class TransferGroupAdapter extends BaseQuickAdapter<GroupUserListResp.GroupMember, BaseViewHolder> {
    /**
     * The last keyword passed in, which convert reads for highlighting.
     */
    public String keyword;

    public TransferGroupAdapter() {
        super(R.layout.tio_transfer_group_item);
    }


    public void addFilteredData(GroupUserListResp groupUserList, String keyword) {
        this.keyword = keyword;
        removeSelf(groupUserList);
        filterByKeyword(keyword, groupUserList);
        // Appends to the existing data, while setFilteredData replaces it.
        addData(groupUserList.list);
    }

    public void setFilteredData(GroupUserListResp filteredGroupUserList, String keyword) {
        this.keyword = keyword;
        removeSelf(filteredGroupUserList);
        filterByKeyword(keyword, filteredGroupUserList);
        setNewData(filteredGroupUserList.list);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupUserListResp.GroupMember item) {
        TioImageView hiv_avatar = helper.getView(R.id.hiv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_subtitle = helper.getView(R.id.tv_subtitle);

        hiv_avatar.loadUrlAndMeasure(item.avatar);
        tv_name.setText(KeywordHighlighter.highlight(Color.parseColor("#FF4C94E8"),
                StringFormatter.format(item.nick), keyword));
        // The subtitle row is always hidden in this list.
        tv_subtitle.setVisibility(View.GONE);
    }

    public final void filterByKeyword(String keyword, GroupUserListResp groupUserList) {
        // remove members whose nick lacks the keyword
        ListIterator<GroupUserListResp.GroupMember> iterator = groupUserList.list.listIterator();
        while (iterator.hasNext()) {
            String nick = iterator.next().nick;
            // A null nick or a null keyword keeps the member, and an empty keyword keeps everyone,
            // since every string contains the empty string.
            if (nick == null || keyword == null) continue;
            // The match ignores case, so the keyword "an" keeps "Dana" and drops "Bob".
            if (!nick.toLowerCase().contains(keyword.toLowerCase())) {
                iterator.remove();
            }
        }
    }

    /**
     * 把自己从群成员中移除
     */
    public final void removeSelf(GroupUserListResp filteredGroupUserList) {
        int myUid = 0;
        try {
            // If parsing fails, myUid stays 0, so a member with uid 0 is the one removed.
            myUid = Integer.parseInt(String.valueOf(BalanceStore.getUid()));
        } catch (Exception e) {
            // ignore
        }
        ListIterator<GroupUserListResp.GroupMember> iterator = filteredGroupUserList.list.listIterator();
        while (iterator.hasNext()) {
            GroupUserListResp.GroupMember next = iterator.next();
            if (next.uid == myUid) {
                iterator.remove();
                // Stops at the first match, so each call removes at most one member.
                break;
            }
        }
    }
}
