/*
 * Fresco drawee view that starts with a color placeholder from R.color.black_26000000. It adds
 * helpers to show a drawable resource, optionally animated, through a res URI and to round its
 * corners.
 */
package com.nortanex.audiorecord.internal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nortanex.audiorecord.R;

import app.net.DensityUtils;

public class WtImageView extends SimpleDraweeView {

    public WtImageView(Context context) {
        super(context);
        init(context, null);
    }

    public WtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WtImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setPlaceholder(R.color.black_26000000);
    }

    public void setResourceImage(@DrawableRes int resId, boolean autoPlay) {
        // Removes the placeholder set in init, so no placeholder shows while the resource loads.
        getHierarchy().setPlaceholderImage(null);
        // The URI uses the res scheme and carries the numeric resource id as its path.
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
        // Passing the current controller lets Fresco reuse it instead of building a fresh one.
        // autoPlay decides whether an animated resource starts playing on its own.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .build());
    }

    /**
     * 设置占位图
     */
    public void setPlaceholder(int resId) {
        getHierarchy().setPlaceholderImage(new ColorDrawable(getResources().getColor(resId)));
    }

    public void setRoundRadius(float radius) {
        // The radius goes through DensityUtils.dpToPx with the view's context before it becomes
        // the radius for all four corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DensityUtils.dpToPx(getContext(), radius));
        getHierarchy().setRoundingParams(roundingParams);
    }
}
