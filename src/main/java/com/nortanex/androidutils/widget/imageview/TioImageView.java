/*
 * Adds preset loading styles to the Fresco-backed image view. URLs go through UrlHelper via the
 * resolveUrl override before any request is built. Each preset picks static or animated loading,
 * then rounding, then a border. Border calls come last because setBorder only acts when rounding
 * params already exist.
 */
package com.nortanex.androidutils.widget.imageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.net.DensityUtils;
import app.net.UrlHelper;

public class TioImageView extends WtImageView {

    public TioImageView(Context context) {
        super(context);
    }

    public void loadUrlAndMeasure(@Nullable String url) {
        loadUrlStatic(url);
    }

    @Override
    public String resolveUrl(String url) {
        return UrlHelper.resolveUrl(url);
    }

    public void loadBorderedUrl(@Nullable String url, int borderColor, float borderWidth) {
        super.loadUrlStatic(url);
        // clearRounding installs circle rounding params, which gives the following setBorder
        // something to modify.
        super.clearRounding();
        super.setBorder(borderColor, borderWidth);
    }

    public void loadSmallRoundedUrl(@Nullable String url) {
        loadUrlStatic(url);
        setRoundRadius(4);
        setBorder(Color.WHITE, 1);
    }

    public void loadRoundedAvatar(@Nullable String url, int width, int height) {
        loadUrl(url, true);
        setRoundRadius(14);
        // Avatars are enlarged 1.3 times and then capped at 160 dp wide; thumbnails keep their
        // size under the same cap.
        setScaledSize(width, height, 1.3f, DensityUtils.dpToPx(getContext(), 160f));
        setBorder(Color.WHITE, 1);
    }

    public void loadRoundedThumbnail(@Nullable String url, int width, int height) {
        loadUrl(url, true);
        setRoundRadius(14);
        setScaledSize(width, height, 1f, DensityUtils.dpToPx(getContext(), 160f));
        setBorder(Color.WHITE, 1);
    }

    public TioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
