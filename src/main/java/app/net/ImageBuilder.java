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
