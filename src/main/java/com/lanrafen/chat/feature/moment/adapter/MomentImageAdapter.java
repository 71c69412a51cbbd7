package com.lanrafen.chat.feature.moment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.imdemo.app.R;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.MomentItemResp;

import java.util.List;

/**
 * 媒体图片九宫格 Adapter
 */
public class MomentImageAdapter extends RecyclerView.Adapter<MomentImageAdapter.ImageViewHolder> {

    public final List<MomentItemResp.MomentMediaResp> mediaList;

    /**
     * The list is held by reference, not copied.
     */
    public MomentImageAdapter(List<MomentItemResp.MomentMediaResp> mediaList) {
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_moment_image, parent, false);
        // 设置正方形尺寸
        int size;
        // Cells are square and sized from the parent's measured width (its width is still 0 while
        // the grid is first measured), with thresholds matching the column counts in
        // MomentAdapter.bindMedia. For a 900 px wide list, one image
        // gets 540, two to four get 450, and five or more get 300.
        if (mediaList.size() == 1) {
            size = (int) (parent.getMeasuredWidth() * 0.6f);
        } else if (mediaList.size() <= 4) {
            size = parent.getMeasuredWidth() / 2;
        } else {
            size = parent.getMeasuredWidth() / 3;
        }
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Reuses the inflated layout params when present and creates them otherwise, so the square
        // size is applied either way.
        if (lp == null) {
            lp = new android.view.ViewGroup.LayoutParams(size, size);
        } else {
            lp.width = size;
            lp.height = size;
        }
        view.setLayoutParams(lp);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        MomentItemResp.MomentMediaResp media = mediaList.get(position);
        holder.imageView.loadAnimatedUrl(media.url);
        holder.imageView.setRoundRadius(4.0f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Holders are created only when this count is positive, so
        // mediaList is non-null in onCreateViewHolder.
        return mediaList != null ? mediaList.size() : 0;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TioImageView imageView;

        public ImageViewHolder(@NonNull View v) {
            super(v);
            imageView = v.findViewById(R.id.iv_moment_img);
        }
    }
}
