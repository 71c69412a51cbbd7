/*
 * RecyclerView adapter for the group list. The constructor attaches the adapter with a vertical
 * LinearLayoutManager and a count footer. convert fills one row per group, and setFooterCount
 * writes the total into that footer.
 */
package com.lanrafen.chat.feature.home.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imdemo.app.R;
import com.lanrafen.chat.widget.header.NumCountHeader;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.List;
import java.util.Locale;

import app.net.BalanceStore;
import app.net.StringFormatter;

public class GroupAdapter extends BaseQuickAdapter<MailListResp.Group, BaseViewHolder> {

    /**
     * Read once when the adapter is created, so a uid stored later in BalanceStore does not change
     * which rows show the manager icon.
     */
    public final String uidText = String.valueOf(BalanceStore.getUid());

    public GroupAdapter(RecyclerView recyclerView) {
        super(R.layout.tio_group_list_item);

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
        addFooterView(new NumCountHeader(recyclerView.getContext()));
    }

    @Override
    public void convert(BaseViewHolder helper, MailListResp.Group item) {
        TioImageView iv = helper.getView(R.id.hiv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_memberNum = helper.getView(R.id.tv_memberNum);
        ImageView iv_mgrIcon = helper.getView(R.id.iv_mgrIcon);

        iv.loadUrlAndMeasure(item.avatar);
        tv_name.setText(StringFormatter.format(item.name));
        // The member count is the number followed by a localized unit string.
        tv_memberNum.setText(item.joinnum + Utils.getApp().getString(R.string.ren));
        // The icon shows only when the current user's uid equals the group's uid field.
        iv_mgrIcon.setVisibility(Integer.parseInt(uidText) == item.uid ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置底部计数
     */
    public void setFooterCount(int count) {
        ViewGroup footerLayout = getFooterLayout();
        // Scans every footer child and updates each NumCountHeader it finds, so other footer views
        // are left alone.
        for (int i = 0, size = footerLayout.getChildCount(); i < size; i++) {
            View footerView = footerLayout.getChildAt(i);
            if (footerView instanceof NumCountHeader) {
                NumCountHeader header = (NumCountHeader) footerView;
                // For example, a count of 5 is placed into the localized d_group_chat format using
                // the device locale.
                String text = String.format(Locale.getDefault(), mContext.getString(R.string.d_group_chat), count);
                header.setCenterText(text);
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<MailListResp.Group> data) {
        super.setNewData(data);
    }
}
