package app.net;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Gathers what an ImageHolder is built from. The getters hand out copies of the bitmap
 * references; clear() closes the builder's own.
 */
public class ImageBuilder {
    private final ImageSource source;
    private int sampleSize;
    @Nullable
    private CloseableReference<Bitmap> bitmapRef;
    @Nullable
    private List<CloseableReference<Bitmap>> bitmapRefs;

    public ImageBuilder(ImageSource source) {
        this.source = source;
    }

    public ImageSource getSource() {
        return source;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public ImageBuilder setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }

    /** Keeps a copy of the reference; the caller still closes its own. */
    public ImageBuilder setBitmapRef(@Nullable CloseableReference<Bitmap> bitmapRef) {
        this.bitmapRef = CloseableReference.cloneOrNull(bitmapRef);
        return this;
    }

    /** Keeps copies of the references; the caller still closes its own. */
    public ImageBuilder setBitmapRefs(@Nullable List<CloseableReference<Bitmap>> bitmapRefs) {
        this.bitmapRefs = CloseableReference.cloneOrNull(bitmapRefs);
        return this;
    }

    @Nullable
    public CloseableReference<Bitmap> getBitmapRef() {
        return CloseableReference.cloneOrNull(bitmapRef);
    }

    @Nullable
    public List<CloseableReference<Bitmap>> getBitmapRefs() {
        return CloseableReference.cloneOrNull(bitmapRefs);
    }

    public void clear() {
        CloseableReference.closeSafely(bitmapRef);
        bitmapRef = null;
        CloseableReference.closeSafely(bitmapRefs);
        bitmapRefs = null;
    }
}
