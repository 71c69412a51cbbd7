/*
 * Wraps Fresco's SimpleDraweeView with helpers that build image requests from URL strings or
 * drawable resources and set rounding, borders and layout size. Every constructor installs a
 * color-resource placeholder; loadUrl and loadResource drop it when a load starts, while
 * loadUrlStatic keeps it. URL loads pass the string through the overridable resolveUrl and then
 * StringFormatter. They decode at the size from getTargetSize, so calling setScaledSize before
 * loading makes the request use the new size. Border settings act on existing rounding params, so
 * setRoundRadius or clearRounding must come first.
 */
package com.nortanex.androidutils.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nortanex.androidutils.R;

import app.net.DensityUtils;
import app.net.StringFormatter;


public class WtImageView extends SimpleDraweeView {

    public WtImageView(Context context) {
        super(context);
        initHierarchy(context, null);
    }

    private void initHierarchy(Context context, @Nullable AttributeSet attrs) {
        setPlaceholder(R.color.black_26000000, attrs);
    }

    public Bitmap getBitmap() {
        // The drawing cache is enabled only for this read, and the bitmap is created from it
        // before the cache is turned off again.
        setDrawingCacheEnabled(true);
        // No drawing cache before layout or at zero size: then there is no bitmap.
        Bitmap bitmap = getDrawingCache() == null ? null : Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return bitmap;
    }

    public String resolveUrl(String url) {
        return url;
    }

    /**
     * Loads a drawable resource through a "res" scheme uri.
     */
    public void loadResource(@DrawableRes int resId, boolean autoPlay) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // Without the placeholder, its color is not shown while this resource loads.
        hierarchy.setPlaceholderImage(null);

        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(resId))
                .build();
        // Passing the old controller lets Fresco reuse it instead of building a new one.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setUri(uri)
                .setAutoPlayAnimations(autoPlay)
                .build());
    }

    public void loadAnimatedUrl(@Nullable String url) {
        loadUrl(url, true);
    }

    public void setImageUrl(@Nullable String url) {
        loadUrl(url, true);
    }

    public void loadUrl(@Nullable String url) {
        loadUrl(url, true);
    }

    public void load(@Nullable String url) {
        loadUrl(url, true);
    }

    /**
     * Animated images start playing on load when autoPlay is true; the four one-argument wrappers
     * above all pass true.
     */
    public void loadUrl(@Nullable String url, boolean autoPlay) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setPlaceholderImage(null);

        Uri uri = Uri.parse(StringFormatter.format(resolveUrl(url)));
        // Resize options ask the pipeline to decode near the view's target size rather than at
        // full resolution.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(getTargetSize())
                .build();
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(autoPlay)
                .build());
    }

    public void loadUrlStatic(@Nullable String url) {
        Uri uri = Uri.parse(StringFormatter.format(resolveUrl(url)));
        // A forced static image decodes animated formats as a single frame, and this controller
        // sets no auto-play flag.
        ImageDecodeOptions options = new ImageDecodeOptionsBuilder<>()
                .setForceStaticImage(true)
                .build();
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setImageDecodeOptions(options)
                .setResizeOptions(getTargetSize())
                .build();
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(imageRequest)
                .build());
    }

    /**
     * Each dimension comes from the layout params if positive, else from the laid-out size; if
     * either is still zero, both become 1080. MATCH_PARENT and WRAP_CONTENT are negative, so they
     * fall back. For example, a width of 200 with WRAP_CONTENT height on a view not yet laid out
     * gives a height of 0, so the result is 1080 by 1080.
     */
    public final ResizeOptions getTargetSize() {
        int reqWidth = 0, reqHeight = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            reqWidth = layoutParams.width;
            if (reqWidth <= 0) reqWidth = 0;
            reqHeight = layoutParams.height;
            if (reqHeight <= 0) reqHeight = 0;
        }
        if (reqWidth <= 0) reqWidth = getWidth();
        if (reqHeight <= 0) reqHeight = getHeight();
        if (reqWidth <= 0 || reqHeight <= 0) {
            reqWidth = 1080;
            reqHeight = 1080;
        }
        return new ResizeOptions(reqWidth, reqHeight);
    }

    public void setBorder(int color, float widthDp) {
        // Nothing changes when the hierarchy has no rounding params; the width is given in dp and
        // converted to pixels.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams != null) {
            roundingParams.setBorder(color, DensityUtils.dpToPx(getContext(), widthDp));
            getHierarchy().setRoundingParams(roundingParams);
        }
    }

    public void setRoundRadius(float radiusDp) {
        // Replaces any earlier rounding params, border included, with corners of the given dp
        // radius.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(DensityUtils.dpToPx(getContext(), radiusDp));
        getHierarchy().setRoundingParams(roundingParams);
    }

    public void setPlaceholder(int resId, @Nullable AttributeSet attrs) {
        getHierarchy().setPlaceholderImage(getResources().getDrawable(resId), ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    public void clearRounding() {
        // Replaces any corner radius and border set earlier with circle rounding.
        RoundingParams roundingParams = RoundingParams.asCircle();
        getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * @param reqWidth  指定宽
     * @param reqHeight 指定高
     * @param dimEnlarge 是否指定放大
     * @param maxWidth 指定最大宽度
     */
    public void setScaledSize(int reqWidth, int reqHeight, @Nullable Float dimEnlarge, @Nullable Integer maxWidth) {
        // 放大
        if (dimEnlarge != null) {
            // The compound assignment multiplies in float and truncates back to int; for example,
            // 101 times 1.3 is 131.3, stored as 131.
            reqWidth *= dimEnlarge;
            reqHeight *= dimEnlarge;
        }
        // 限制最大宽度
        if (maxWidth != null && reqWidth > maxWidth) {
            // Height is scaled by the same ratio before width changes, because it needs the old
            // width; for example, 600 by 300 with a maxWidth of 480 becomes 480 by 240.
            reqHeight = (int) ((float) reqHeight / reqWidth * maxWidth);
            reqWidth = maxWidth;
        }
        // 应用
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params must already exist, since they are changed in place and then reapplied to
        // request a new layout.
        layoutParams.width = reqWidth;
        layoutParams.height = reqHeight;
        setLayoutParams(layoutParams);
    }

    public WtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHierarchy(context, attrs);
    }

    public WtImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHierarchy(context, attrs);
    }

}
