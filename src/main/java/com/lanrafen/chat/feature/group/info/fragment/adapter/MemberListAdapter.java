/*
 * Shows group members as a grid. The constructor installs a five-column layout manager on the
 * given RecyclerView and attaches itself, so building the adapter is all the wiring a caller
 * needs; convert fills each cell from the item's member.
 */
package com.lanrafen.chat.feature.group.info.fragment.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import java.util.List;

import app.net.MemberItem;
import app.net.StringFormatter;

/**
 * The group info member grid, five cells a row: each member's avatar and nick.
 */
public class MemberListAdapter extends BaseQuickAdapter<MemberItem, BaseViewHolder> {

    public MemberListAdapter(List<MemberItem> data, RecyclerView recyclerView) {
        super(R.layout.tio_group_info_member_item, data);
        // Five members per row, so 12 members fill three rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 5));
        recyclerView.setAdapter(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberItem item) {
        // Items without a member are not bound; the recycled cell keeps whatever an earlier bind
        // set.
        if (item.member == null) return;
        TioImageView avatar = helper.getView(R.id.hiv_avatar);
        avatar.loadUrlAndMeasure(item.member.avatar);
        ((TextView) helper.getView(R.id.tv_name)).setText(StringFormatter.format(item.member.nick));
    }
}
