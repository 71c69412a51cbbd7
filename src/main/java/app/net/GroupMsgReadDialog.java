/*
 * Shows a dialog listing which group members have or have not read a message, in two tabs backed
 * by paged MsgReadListReq requests. onViewInflated wires the views, then starts page 1 of the
 * current tab and a separate one-row unread request used only for the unread total in that tab's
 * title. Both tabs share one item list, page counter and loading flag. Switching tabs resets them
 * and reloads page 1, while the more button appends the next page of 20. Response callbacks write
 * the totals and rows that updateTitles and the adapter later read.
 */
package app.net;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.MsgReadListReq;
import com.nortanex.httpclient.model.response.MsgReadListResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 群消息已读/未读列表弹窗
 */
public class GroupMsgReadDialog extends BaseDialog {
    public final Activity activity;
    public final String groupId;
    public final String sessionId;
    /**
     * Holds only the current tab's rows. It is cleared on a tab switch and when page 1 arrives,
     * and appended to for later pages.
     */
    public final List<MsgReadListResp.Item> items = new ArrayList<>();

    /**
     * One-based page of the current tab. It rises on more, resets to 1 on a tab switch and steps
     * back when a later page fails.
     */
    public int page = 1;
    /**
     * Set before each list request and cleared in both callbacks. While true it blocks new loads,
     * more taps and tab switches.
     */
    public boolean loading = false;
    /**
     * Mirrors the last response's hasMore flag, so it decides both the more button's visibility
     * and whether more taps do anything.
     */
    public boolean hasMore = false;
    /**
     * Either "read" or "unread". It is sent as the request type and checked by the response
     * handler and the adapter.
     */
    public String currentTab = "read";
    /**
     * Totals come from the server's totalRow, clamped at zero. A tab title shows its total only
     * when it is positive.
     */
    public int readTotal = 0;
    public int unreadTotal = 0;

    public TextView readTab;
    public TextView unreadTab;
    public TextView emptyView;
    public TextView moreView;
    public MsgAdapter adapter;

    public GroupMsgReadDialog(Activity activity, String groupId, String sessionId) {
        this.activity = activity;
        this.groupId = groupId;
        this.sessionId = sessionId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tio_group_msg_read_list_dialog;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        readTab = findView(R.id.tv_tab_read);
        unreadTab = findView(R.id.tv_tab_unread);
        emptyView = findView(R.id.tv_empty);
        moreView = findView(R.id.tv_more);
        ImageView closeView = findView(R.id.iv_close);
        RecyclerView listView = findView(R.id.rv_list);

        adapter = new MsgAdapter();
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);

        closeView.setOnClickListener(this::onCloseClick);
        readTab.setOnClickListener(this::onReadTabClick);
        unreadTab.setOnClickListener(this::onUnreadTabClick);
        moreView.setOnClickListener(this::onMoreClick);

        // updateTabStyles also calls updateTitles and sets the empty text, so the tabs look right
        // before any data arrives.
        updateTabStyles();
        loadMessages();
        // Fetched separately because, while the read tab is active, the list load only updates
        // readTotal.
        loadUnreadCount();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onReadTabClick(View view) {
        switchTab("read");
    }

    private void onUnreadTabClick(View view) {
        switchTab("unread");
    }

    private void onMoreClick(View view) {
        // Does nothing when there is no further page or a load is running. For example, a second
        // tap while page 2 loads cannot skip ahead to page 3.
        if (hasMore && !loading) {
            page++;
            loadMessages();
        }
    }

    public final void loadMessages() {
        if (loading) return;
        loading = true;

        // Asks for the current page of the current tab type, 20 rows at a time.
        BaseReq<MsgReadListResp> req = new MsgReadListReq(groupId, sessionId, page, 20, currentTab);
        req.setCancelTag(this);
        req.get(new ResponseCallback<MsgReadListResp>() {
            @Override
            public void onFailure(String error) {
                // The flag is cleared on failure too, or every later load and tab switch would be
                // ignored. A failed later page is stepped back, so the next tap on more loads it
                // again.
                loading = false;
                if (page > 1) page--;
                ToastUtil2.show(error);
            }

            @Override
            public void onSuccess(MsgReadListResp data) {
                loading = false;
                // A null body changes nothing but the loading flag, so the list, page and totals
                // stay as they were.
                if (data == null) return;

                // Page 1 replaces the list and later pages append. For example, page 2's rows
                // follow page 1's 20.
                if (page == 1) {
                    items.clear();
                }
                if (data.list != null) {
                    items.addAll(data.list);
                }

                // The empty view appears only when no rows are held at all, not when the last page
                // happened to be empty.
                hasMore = data.hasMore;
                moreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

                // totalRow updates only the active tab's total, and Math.max turns a negative
                // count into 0.
                if ("read".equals(currentTab)) {
                    readTotal = Math.max(0, data.totalRow);
                } else {
                    unreadTotal = Math.max(0, data.totalRow);
                }
                updateTitles();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** 单独请求未读数量，用于更新标签 */
    public final void loadUnreadCount() {
        // Asks for page 1 with a size of 1. Only totalRow is used, so the unread title gets its
        // count even while the read tab is shown.
        BaseReq<MsgReadListResp> req = new MsgReadListReq(groupId, sessionId, 1, 1, "unread");
        req.setCancelTag(this);
        req.get(new ResponseCallback<MsgReadListResp>() {
            @Override
            public void onFailure(String error) {
                // 未读数量加载失败不影响主流程
            }

            @Override
            public void onSuccess(MsgReadListResp data) {
                if (data != null) {
                    unreadTotal = Math.max(0, data.totalRow);
                    updateTitles();
                }
            }
        });
    }

    public final void updateTitles() {
        // A positive total is appended after the localized title: a readTotal of 5 gives the read
        // title followed by " 5", while 0 shows the bare title.
        if (readTotal > 0) {
            readTab.setText(activity.getString(R.string.group_msg_read_title) + " " + readTotal);
        } else {
            readTab.setText(R.string.group_msg_read_title);
        }
        if (unreadTotal > 0) {
            unreadTab.setText(activity.getString(R.string.group_msg_unread_title) + " " + unreadTotal);
        } else {
            unreadTab.setText(R.string.group_msg_unread_title);
        }
    }

    public final void switchTab(String tab) {
        // Rejects null, the tab already shown, and any switch while a load is running. A pending
        // response would otherwise be written into the new tab's shared list and totals.
        if (tab == null || tab.equals(currentTab) || loading) return;
        currentTab = tab;
        page = 1;
        // The old tab's rows are cleared and redrawn away before the request, so they are not
        // shown while the new page loads.
        items.clear();
        hasMore = false;
        adapter.notifyDataSetChanged();
        updateTabStyles();
        loadMessages();
    }

    public final void updateTabStyles() {
        // The selected tab gets dark bold text and the other grey normal text. The titles and the
        // empty-state text for the selected tab are refreshed too.
        boolean readSelected = "read".equals(currentTab);
        readTab.setTextColor(readSelected ? 0xFF333333 : 0xFF999999);
        readTab.setTypeface(null, readSelected ? Typeface.BOLD : Typeface.NORMAL);
        unreadTab.setTextColor(readSelected ? 0xFF999999 : 0xFF333333);
        unreadTab.setTypeface(null, readSelected ? Typeface.NORMAL : Typeface.BOLD);
        updateTitles();
        emptyView.setText(readSelected ? R.string.group_msg_read_empty : R.string.group_msg_unread_empty);
    }

    public static String formatDateTime(Long timestamp) {
        // Returns "" for null, zero or negative values and on any formatting error. Otherwise the
        // value is read as epoch milliseconds and printed as month-day hour:minute in the default
        // locale.
        if (timestamp == null || timestamp <= 0) return "";
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the dialog's items and currentTab directly, so callers must notify it after changing
     * either.
     */
    public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MsgViewHolder> {

        @NonNull
        @Override
        public MsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tio_group_msg_read_list_item, parent, false);
            return new MsgViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MsgViewHolder holder, int position) {
            MsgReadListResp.Item item = items.get(position);
            // Shows the uid as text when the nick is null.
            holder.nickView.setText(item.nick != null ? item.nick : String.valueOf(item.uid));
            // Only read rows show a time. Unread rows hide and clear the view so a recycled holder
            // keeps no old time.
            if ("read".equals(currentTab)) {
                String timeText = formatDateTime(item.readtime);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(timeText);
            } else {
                holder.timeView.setVisibility(View.GONE);
                holder.timeView.setText("");
            }
            // findViewById yields null if the item layout lacks iv_avatar, so the avatar load is
            // skipped in that case.
            if (holder.avatarView != null) {
                holder.avatarView.loadUrlAndMeasure(item.avatar);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MsgViewHolder extends RecyclerView.ViewHolder {
            public final TioImageView avatarView;
            public final TextView nickView;
            public final TextView timeView;

            public MsgViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.iv_avatar);
                nickView = itemView.findViewById(R.id.tv_nick);
                timeView = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
