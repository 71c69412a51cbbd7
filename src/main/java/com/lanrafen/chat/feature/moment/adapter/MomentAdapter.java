/*
 * Shows a moments feed in a RecyclerView: adapter position 0 is a header with the user's cover,
 * avatar and nick, and positions 1 and up map to `items` shifted by one. Each post is bound in
 * four parts: text fields, an image grid run by a nested MomentImageAdapter, a likes line, and
 * comment rows built in code. The three-dot button opens a popup that reports like or comment taps
 * to `actionListener` with the post's index in `items`, not its adapter position. Header fields
 * are set through setters that rebind only position 0.
 */
package com.lanrafen.chat.feature.moment.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MomentItemResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈 Adapter：顶部 header + 动态列表
 */
public class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fired when the header cover image is tapped; the listener is optional and null is ignored.
     */
    public interface HeaderClickListener {
        void onHeaderClick();
    }

    /**
     * 点赞/评论 操作回调
     */
    public interface ActionListener {
        /**
         * Receives the index into `items` (adapter position minus one) and the post as it was at
         * bind time.
         */
        void onLikeClick(int position, MomentItemResp item);

        void onCommentClick(int position, MomentItemResp item);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Backing list owned by the adapter; setItems copies into it rather than keeping the caller's
     * list.
     */
    public List<MomentItemResp> items = new ArrayList<>();
    public HeaderClickListener headerClickListener;
    public ActionListener actionListener;
    public String myAvatarUrl = null;
    public String myNick = null;
    public String coverUrl = null;
    /**
     * Local cover file path; when it is non-empty it takes precedence over `coverUrl` in
     * bindHeader.
     */
    public String coverPath = null;

    // ---------- 公开方法 ----------

    public void setItems(List<MomentItemResp> list) {
        // Clears before copying, so a null list empties the feed and leaves only the header.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<MomentItemResp> list) {
        if (list == null || list.isEmpty()) return;
        // Items occupy adapter positions 1 to size, so new rows start one past the current count:
        // with 3 items, appending 2 inserts at positions 4 and 5.
        int startPos = items.size() + 1; // +1 因为有 header
        items.addAll(list);
        notifyItemRangeInserted(startPos, list.size());
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    // ---------- RecyclerView.Adapter 实现 ----------

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a post.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so an empty feed still shows the header.
        return 1 + items.size(); // 1 个 header + 列表项
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_moment, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof ItemViewHolder) {
            // Converts the adapter position to an index into `items`; the range check skips
            // binding when the two are out of step.
            int actualPos = position - 1;
            if (actualPos >= 0 && actualPos < items.size()) {
                bindItem((ItemViewHolder) holder, actualPos);
            }
        }
    }

    // ---------- Header 绑定 ----------

    public void setHeaderClickListener(HeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setHeaderInfo(String avatarUrl, String nick, String coverUrl) {
        this.myAvatarUrl = avatarUrl;
        this.myNick = nick;
        this.coverUrl = coverUrl;
        // Rebinds only the header row, leaving post rows untouched.
        notifyItemChanged(0);
    }

    public void setCoverPath(String path) {
        this.coverPath = path;
        notifyItemChanged(0);
    }

    /**
     * Recomputes the cover height on each bind, then picks the cover source: an existing local
     * file wins, otherwise a non-empty URL is loaded with Glide; if neither applies, the image is
     * left as it was.
     */
    public final void bindHeader(HeaderViewHolder vh) {
        if (myAvatarUrl != null) {
            vh.avatarImage.loadUrlAndMeasure(myAvatarUrl);
        }
        vh.nickText.setText(myNick == null ? "" : myNick);

        // 封面高度：屏幕高度 30%
        int coverHeight = (int) (vh.itemView.getContext().getResources()
                .getDisplayMetrics().heightPixels * 0.3f);
        ViewGroup.LayoutParams lp = vh.coverImage.getLayoutParams();
        lp.height = coverHeight;
        vh.coverImage.setLayoutParams(lp);

        // 封面图片
        if (coverPath != null && !coverPath.isEmpty()) {
            File coverFile = new File(coverPath);
            if (coverFile.exists()) {
                // Decodes the whole file synchronously during binding; a missing file leaves the
                // current image unchanged.
                vh.coverImage.setImageBitmap(BitmapFactory.decodeFile(coverFile.getPath()));
            }
        } else if (coverUrl != null && !coverUrl.isEmpty()) {
            vh.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(vh.coverImage).load(coverUrl).into(vh.coverImage);
        }

        vh.coverImage.setOnClickListener(v -> {
            if (headerClickListener != null) {
                headerClickListener.onHeaderClick();
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TioImageView avatarImage;
        public TextView nickText;

        public HeaderViewHolder(@NonNull View v) {
            super(v);
            coverImage = v.findViewById(R.id.iv_cover);
            avatarImage = v.findViewById(R.id.iv_my_avatar);
            nickText = v.findViewById(R.id.tv_my_nick);
        }
    }

    // ---------- Item 绑定 ----------

    public final void bindItem(ItemViewHolder holder, int position) {
        MomentItemResp item = items.get(position);
        Context context = holder.itemView.getContext();

        // 头像
        holder.avatarImage.loadAnimatedUrl(item.avatar);
        // Called after loading, so this list avatar stays unrounded.
        holder.avatarImage.clearRounding();

        // 昵称
        holder.nickText.setText(item.nick == null ? "" : item.nick);

        // 文字内容
        holder.contentText.setText(item.content == null ? "" : item.content);
        // Hides the text view for null or empty content so the post has no blank gap.
        holder.contentText.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);

        // 时间
        holder.timeText.setText(item.create_time != null ? item.create_time : "");

        // 媒体（图片）
        bindMedia(holder, item, context);

        // 点赞区域
        bindLikes(holder, item, context);

        // 评论区域
        bindComments(holder, item, context);

        // 三点菜单（点赞/评论）
        holder.menuButton.setOnClickListener(v ->
                onMenuClick(position, item, v));
    }

    /**
     * Column count follows image count: 1 image gives 1 column, 2 to 4 give 2 (a 2x2 grid for 4),
     * 5 or more give 3. A new layout manager and adapter are set on each bind because recycled
     * holders may have shown a post with a different count.
     */
    public final void bindMedia(ItemViewHolder holder, MomentItemResp item, Context context) {
        if (item.mediaList == null || item.mediaList.isEmpty()) {
            holder.imageList.setVisibility(View.GONE);
            return;
        }
        holder.imageList.setVisibility(View.VISIBLE);
        int spanCount = item.mediaList.size() == 1 ? 1 :
                (item.mediaList.size() <= 4 ? 2 : 3);
        holder.imageList.setLayoutManager(new GridLayoutManager(context, spanCount));
        MomentImageAdapter imageAdapter = new MomentImageAdapter(item.mediaList);
        holder.imageList.setAdapter(imageAdapter);
    }

    public final void bindLikes(ItemViewHolder holder, MomentItemResp item, Context context) {
        // Hides the area for null or empty lists; a recycled holder needs this to drop a previous
        // post's likes.
        if (item.likeList == null || item.likeList.isEmpty()) {
            holder.likeArea.setVisibility(View.GONE);
            return;
        }
        holder.likeArea.setVisibility(View.VISIBLE);

        StringBuilder likeStr = new StringBuilder();
        for (int i = 0; i < item.likeList.size(); i++) {
            if (i > 0) likeStr.append(", ");
            likeStr.append(item.likeList.get(i).nick);
        }
        // Produces text such as "❤ Ann, Bo"; no spans are added, so it renders in one color.
        SpannableStringBuilder ssb = new SpannableStringBuilder("❤ " + likeStr.toString());
        holder.likesText.setText(ssb);
    }

    public final void bindComments(ItemViewHolder holder, MomentItemResp item, Context context) {
        // Recycled holders still hold the previous post's comment rows, so they are removed before
        // rebuilding; otherwise rows would pile up.
        holder.commentArea.removeAllViews();

        if (item.commentList == null || item.commentList.isEmpty()) {
            holder.commentArea.setVisibility(View.GONE);
        } else {
            holder.commentArea.setVisibility(View.VISIBLE);
            for (MomentItemResp.MomentCommentItemResp comment : item.commentList) {
                TextView tv = new TextView(context);
                tv.setTextSize(13);
                tv.setTextColor(0xFF333333);
                // Padding values are raw pixels, unlike the text size, which is in sp.
                tv.setPadding(0, 2, 0, 2);

                SpannableStringBuilder sb = new SpannableStringBuilder();
                String nickName = comment.nick != null ? comment.nick : "";
                sb.append(nickName);
                // Colors only the commenter's name; for "Ann" that is characters 0 to 3.
                sb.setSpan(new ForegroundColorSpan(0xFF576B95), 0, nickName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // For a reply the text reads "Ann 回复 Bo: hi"; after appending " 回复 " the length is
                // 7, so the second colored span covers 7 to 9.
                if (comment.reply_nick != null && !comment.reply_nick.isEmpty()) {
                    sb.append(" 回复 ");
                    int start = sb.length();
                    sb.append(comment.reply_nick);
                    sb.setSpan(new ForegroundColorSpan(0xFF576B95), start, sb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sb.append(": ");
                sb.append(comment.content != null ? comment.content : "");
                tv.setText(sb);

                holder.commentArea.addView(tv);
            }
        }

        // 既有点赞又有评论时给点赞区域加间距
        boolean hasLikes = item.likeList != null && !item.likeList.isEmpty();
        boolean hasComments = item.commentList != null && !item.commentList.isEmpty();
        // Like-area padding is set here, not in bindLikes, because it depends on both lists; the
        // else branch resets padding a recycled holder may still carry.
        if (hasLikes && hasComments) {
            holder.likeArea.setPadding(
                    dpToPx(holder.itemView.getContext(), 6),
                    dpToPx(holder.itemView.getContext(), 6),
                    dpToPx(holder.itemView.getContext(), 6),
                    0);
        } else {
            holder.likeArea.setPadding(0, 0, 0, 0);
        }
    }

    // ---------- 三点菜单 ----------

    private void onMenuClick(int position, MomentItemResp item, View anchor) {
        showActionPopup(anchor, position, item);
    }

    /**
     * Builds a new popup on each tap. Passing true makes it focusable, so it takes touches, and it
     * closes on an outside touch. The like label and icon show `item.liked` as it is when the
     * popup opens.
     */
    public final void showActionPopup(View anchor, final int position, final MomentItemResp item) {
        Context ctx = anchor.getContext();
        View popupView = LayoutInflater.from(ctx).inflate(R.layout.popup_moment_action, null);
        PopupWindow popup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);

        TextView tvLike = popupView.findViewById(R.id.tv_like);
        TextView tvComment = popupView.findViewById(R.id.tv_comment);

        // 更新点赞按钮文本
        tvLike.setText(item.liked ? "取消" : "赞");
        tvLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                item.liked ? R.drawable.ic_moment_like_red : R.drawable.ic_moment_like,
                0, 0, 0);

        tvLike.setOnClickListener(v -> onLikeMenuClick(position, item, popup, v));
        tvComment.setOnClickListener(v -> onCommentMenuClick(position, item, popup, v));

        // Moves the popup 300 px left of the anchor and up by the anchor's height, so its top
        // lines up with the anchor's top instead of its bottom.
        popup.showAsDropDown(anchor, -300, -anchor.getHeight(), Gravity.START);
    }

    private void onLikeMenuClick(int position, MomentItemResp item, PopupWindow popup, View v) {
        // 回调点赞点击
        if (actionListener != null) {
            // The adapter does not change `item.liked` or rebind the row; any like state change is
            // left to the listener.
            actionListener.onLikeClick(position, item);
        }
        // Dismisses even when no listener is set, so a tap always closes the popup.
        popup.dismiss();
    }

    private void onCommentMenuClick(int position, MomentItemResp item, PopupWindow popup, View v) {
        // 回调评论点击
        if (actionListener != null) {
            actionListener.onCommentClick(position, item);
        }
        popup.dismiss();
    }

    // ---------- ViewHolder ----------

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TioImageView avatarImage;
        public TextView nickText;
        public TextView contentText;
        public RecyclerView imageList;
        public TextView timeText;
        public ImageView menuButton;
        public LinearLayout likeArea;
        public TextView likesText;
        public LinearLayout commentArea;

        public ItemViewHolder(@NonNull View v) {
            super(v);
            avatarImage = v.findViewById(R.id.iv_avatar);
            nickText = v.findViewById(R.id.tv_nick);
            contentText = v.findViewById(R.id.tv_content);
            imageList = v.findViewById(R.id.rv_images);
            timeText = v.findViewById(R.id.tv_time);
            menuButton = v.findViewById(R.id.iv_action_menu);
            likeArea = v.findViewById(R.id.ll_like_area);
            likesText = v.findViewById(R.id.tv_likes);
            commentArea = v.findViewById(R.id.ll_comment_area);
        }
    }

    // ---------- 工具方法 ----------

    public static int dpToPx(Context ctx, float dp) {
        // Rounds to the nearest pixel: 6 dp at density 3.0 gives 18.5, which truncates to 18.
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
