/*
 * Shows a friend and group search result as two sections, each with a header row, and tracks which
 * entries the user has picked. setResult or applyData stores the response and keyword, then
 * buildItems turns them into a header plus a limited number of rows per section, and setNewData
 * replaces the shown list. A tap on a header's more area either expands or collapses that section
 * by rebuilding with a new limit, or in edit mode selects or clears the whole section. A tap on a
 * row toggles its id in edit mode and otherwise calls the onFriendClick or onGroupClick hook.
 * Selected ids survive rebuilds and are cleared only when edit mode is turned off.
 */
package com.lanrafen.chat.feature.share.msg.feature.result;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.search.curr.friend.FriendListAdapter;
import com.lanrafen.chat.feature.search.curr.group.GroupListAdapter;
import com.lanrafen.chat.feature.share.msg.feature.result.model.ItemType;
import com.lanrafen.chat.feature.share.msg.feature.result.model.SectionMultipleItem;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.net.MailListItem;

/**
 * 分享消息 - 搜索结果适配器
 */
public class ResultAdapter extends BaseSectionMultiItemQuickAdapter<SectionMultipleItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed to the row bind helpers on every bind; replaced by each applyData call.
     */
    public String keyword;
    public boolean editMode;
    /**
     * Friend uids are kept as strings and group ids as given. Insertion order is kept, so joined
     * ids come out in the order they were picked, and new data does not clear these sets.
     */
    public final Set<String> selectedFriendIds = new LinkedHashSet<>();
    public final Set<String> selectedGroupIds = new LinkedHashSet<>();
    /**
     * Last response handed to applyData; select-all checks and toggles walk its full lists, not
     * only the rows shown.
     */
    public MailListResp mailList;

    /**
     * Limits from the last buildItems call, so a more-click on one section can rebuild while the
     * other section keeps its current limit.
     */
    public int friendLimit;
    public int groupLimit;

    public ResultAdapter(RecyclerView recyclerView) {
        super(R.layout.item_share_msg_result_head, null);
        addItemType(ItemType.FRIEND.value, R.layout.item_share_msg_result_friend);
        addItemType(ItemType.GROUP.value, R.layout.item_share_msg_result_group);
        // The adapter handles its own row and child clicks, so both callbacks below see positions
        // in its data list.
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        bindToRecyclerView(recyclerView);
    }

    @Override
    public void convert(BaseViewHolder helper, SectionMultipleItem item) {
        int itemType = item.getItemType();
        if (itemType == ItemType.FRIEND.value) {
            MailListResp.Friend friend = item.t.friend;
            FriendListAdapter.bindFriendItem(mContext, helper, friend, keyword);
            // Looked up by the uid turned into a string, the same form toggleFriend stores.
            bindCheckBox(helper, selectedFriendIds.contains(String.valueOf(friend.uid)));
        } else if (itemType == ItemType.GROUP.value) {
            MailListResp.Group group = item.t.group;
            GroupListAdapter.bindGroupItem(helper, group, keyword);
            bindCheckBox(helper, selectedGroupIds.contains(group.groupid));
        }
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionMultipleItem item) {
        View layMore = helper.getView(R.id.ll_more);
        TextView tvHeadTxt = helper.getView(R.id.tv_headTxt);
        TextView tvMore = helper.getView(R.id.tv_more);

        tvHeadTxt.setText(item.header);
        // In edit mode the more area acts as a select-all switch, so the expand and collapse
        // handling below is skipped.
        if (editMode) {
            layMore.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_more);
            // The label depends on whether every entry in the full response list of that section
            // is selected, not only the visible rows.
            boolean selectAll = item.headType == ItemType.FRIEND ? isAllFriendsSelected() : isAllGroupsSelected();
            tvMore.setText(selectAll ? "取消全选" : "全选");
            return;
        }

        // If the first build already showed every entry there is nothing to expand; INVISIBLE
        // keeps the area's space in the layout.
        if (item.initCount >= item.totalCount) {
            layMore.setVisibility(View.INVISIBLE);
        } else {
            layMore.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_more);
            // A section showing more than its initial count is expanded, so it gets the collapse
            // text; otherwise it gets the show-all text.
            tvMore.setText(item.showCount > item.initCount ? mContext.getString(R.string.shouqi) : mContext.getString(R.string.query_all));
        }
    }

    /**
     * Emits a header and then up to limit rows per section, and omits a section with no entries.
     * Example: 5 friends with limit 3 give a header and 3 rows; with limit 10, a header and 5
     * rows.
     */
    public final List<SectionMultipleItem> buildItems(@Nullable MailListResp mailList, int friendLimit, int groupLimit) {
        this.friendLimit = friendLimit;
        this.groupLimit = groupLimit;

        // The limits are stored even when there is no response, so later more-clicks still read
        // them.
        if (mailList == null) {
            return null;
        }

        List<SectionMultipleItem> data = new ArrayList<>();

        // 添加好友
        List<MailListResp.Friend> friends = mailList.fd;
        // A missing list is treated as empty, which drops its whole section, header included.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        int friendCount = friends.size();
        if (friendCount > 0) {
            data.add(new SectionMultipleItem(ItemType.FRIEND, friendCount, friendLimit, friendCount));
            int rowCount = Math.min(friendCount, friendLimit);
            for (int i = 0; i < rowCount; i++) {
                data.add(new SectionMultipleItem(new MailListItem(friends.get(i)), ItemType.FRIEND));
            }
        }

        // 添加群聊
        List<MailListResp.Group> groups = mailList.group;
        if (groups == null) {
            groups = new ArrayList<>();
        }
        int groupCount = groups.size();
        if (groupCount > 0) {
            data.add(new SectionMultipleItem(ItemType.GROUP, groupCount, groupLimit, groupCount));
            int rowCount = Math.min(groupCount, groupLimit);
            for (int i = 0; i < rowCount; i++) {
                data.add(new SectionMultipleItem(new MailListItem(groups.get(i)), ItemType.GROUP));
            }
        }
        return data;
    }

    // region # public

    public int getSelectedCount() {
        // Counts ids kept from earlier searches too, since new results never clear the sets.
        return selectedFriendIds.size() + selectedGroupIds.size();
    }

    public String getSelectedFriendIds() {
        return joinIds(selectedFriendIds);
    }

    public String getSelectedGroupIds() {
        return joinIds(selectedGroupIds);
    }

    /**
     * Empty hooks for taps outside edit mode; ResultFragment overrides them to share to the tapped
     * entry.
     */
    public void onFriendClick(MailListResp.Friend friend) {
    }

    public void onGroupClick(MailListResp.Group group) {
    }

    public final void onFriendMoreClick(SectionMultipleItem sectionMultipleItem) {
        int showCount = sectionMultipleItem.showCount;
        // With initCount 3 and totalCount 8, a section showing 3 rebuilds with 8, and one showing
        // 8 rebuilds with 3. The group limit from the last build is reused.
        if (showCount > sectionMultipleItem.initCount) {
            // 收起
            applyData(mailList, keyword, sectionMultipleItem.initCount, groupLimit);
        } else {
            // 展开
            applyData(mailList, keyword, sectionMultipleItem.totalCount, groupLimit);
        }
    }

    public final void onGroupMoreClick(SectionMultipleItem sectionMultipleItem) {
        int showCount = sectionMultipleItem.showCount;
        if (showCount > sectionMultipleItem.initCount) {
            // 收起
            applyData(mailList, keyword, friendLimit, sectionMultipleItem.initCount);
        } else {
            // 展开
            applyData(mailList, keyword, friendLimit, sectionMultipleItem.totalCount);
        }
    }

    /**
     * Leaving edit mode drops all selections. A full rebind updates every checkbox and every
     * header label.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedFriendIds.clear();
            selectedGroupIds.clear();
        }
        notifyDataSetChanged();
    }

    // endregion

    // region # listener

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Headers and rows share one data list, so the position indexes either kind.
        SectionMultipleItem sectionMultipleItem = getData().get(position);
        int viewId = view.getId();
        if (viewId == R.id.ll_more) {
            // In edit mode a header tap toggles select-all instead of expanding or collapsing.
            if (editMode && sectionMultipleItem.headType == ItemType.FRIEND) {
                toggleAllFriends();
                return;
            }
            if (editMode && sectionMultipleItem.headType == ItemType.GROUP) {
                toggleAllGroups();
                return;
            }
            if (sectionMultipleItem.headType == ItemType.FRIEND) {
                onFriendMoreClick(sectionMultipleItem);
            } else if (sectionMultipleItem.headType == ItemType.GROUP) {
                onGroupMoreClick(sectionMultipleItem);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SectionMultipleItem sectionMultipleItem = getData().get(position);
        int itemType = sectionMultipleItem.getItemType();
        if (itemType == ItemType.FRIEND.value) {
            MailListResp.Friend friend = sectionMultipleItem.t.friend;
            if (editMode) {
                toggleFriend(friend);
                // notifyItemChanged takes an adapter position, which is the data index plus any
                // header views.
                notifyItemChanged(position + getHeaderLayoutCount());
            } else {
                onFriendClick(friend);
            }
        } else if (itemType == ItemType.GROUP.value) {
            MailListResp.Group group = sectionMultipleItem.t.group;
            if (editMode) {
                toggleGroup(group);
                notifyItemChanged(position + getHeaderLayoutCount());
            } else {
                onGroupClick(group);
            }
        }
    }

    // endregion

    // region # helper

    public final void bindCheckBox(BaseViewHolder helper, boolean selected) {
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Rows without a checkbox in their layout are left unchanged.
        if (checkBox == null) {
            return;
        }
        // The checked state is set even while hidden, so it is already correct when edit mode
        // shows the box.
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selected);
    }

    public void setResult(@Nullable MailListResp mailList, String keyword) {
        // The limits equal the full list sizes, so the first build shows every row. A missing list
        // gives 0 and drops that section.
        int friendLimit = 0;
        if (mailList != null && mailList.fd != null) {
            friendLimit = mailList.fd.size();
        }
        int groupLimit = 0;
        if (mailList != null && mailList.group != null) {
            groupLimit = mailList.group.size();
        }
        applyData(mailList, keyword, friendLimit, groupLimit);
    }

    /**
     * Stores the keyword and response before building, so convert and the toggles use the new
     * values.
     */
    public final void applyData(@Nullable MailListResp mailList, String keyword, int friendLimit, int groupLimit) {
        this.keyword = keyword;
        this.mailList = mailList;
        super.setNewData(buildItems(mailList, friendLimit, groupLimit));
    }

    public final void toggleAllFriends() {
        // With no friend list there is nothing to select, and no rebind happens.
        if (mailList == null || mailList.fd == null) {
            return;
        }
        // When all are selected, only the listed ids are removed and ids from earlier searches
        // stay. Otherwise all are added, so a partial selection becomes full.
        if (isAllFriendsSelected()) {
            for (MailListResp.Friend friend : mailList.fd) {
                selectedFriendIds.remove(String.valueOf(friend.uid));
            }
        } else {
            for (MailListResp.Friend friend : mailList.fd) {
                selectedFriendIds.add(String.valueOf(friend.uid));
            }
        }
        notifyDataSetChanged();
    }

    public final void toggleAllGroups() {
        if (mailList == null || mailList.group == null) {
            return;
        }
        // Same rule as toggleAllFriends, applied to group ids.
        if (isAllGroupsSelected()) {
            for (MailListResp.Group group : mailList.group) {
                selectedGroupIds.remove(group.groupid);
            }
        } else {
            for (MailListResp.Group group : mailList.group) {
                selectedGroupIds.add(group.groupid);
            }
        }
        notifyDataSetChanged();
    }

    public final boolean isAllFriendsSelected() {
        // True once every listed friend is selected; ids kept from an earlier search don't count.
        // It is false for a missing or empty list.
        if (mailList == null || mailList.fd == null || mailList.fd.isEmpty()) return false;
        for (MailListResp.Friend friend : mailList.fd) {
            if (!selectedFriendIds.contains(String.valueOf(friend.uid))) return false;
        }
        return true;
    }

    /**
     * Follows the same rule as isAllFriendsSelected.
     */
    public final boolean isAllGroupsSelected() {
        if (mailList == null || mailList.group == null || mailList.group.isEmpty()) return false;
        for (MailListResp.Group group : mailList.group) {
            if (!selectedGroupIds.contains(group.groupid)) return false;
        }
        return true;
    }

    public final void toggleFriend(MailListResp.Friend friend) {
        // Stored as a string so it matches the lookups in convert and isAllFriendsSelected.
        String friendId = String.valueOf(friend.uid);
        if (selectedFriendIds.contains(friendId)) {
            selectedFriendIds.remove(friendId);
        } else {
            selectedFriendIds.add(friendId);
        }
    }

    public final void toggleGroup(MailListResp.Group group) {
        if (selectedGroupIds.contains(group.groupid)) {
            selectedGroupIds.remove(group.groupid);
        } else {
            selectedGroupIds.add(group.groupid);
        }
    }

    /**
     * Joins ids with commas in set order. For example, {"7", "9"} gives "7,9", and an empty set
     * gives an empty string.
     */
    public final String joinIds(Set<String> ids) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }

    // endregion
}
