/*
 * Holds an image source together with optional bitmap references, either a single one or a list. A
 * null source makes either constructor throw through checkNotNull. The source-only constructor
 * leaves sampleSize at 0 and both references null. The builder constructor takes the builder's
 * source, sample size and references, then calls clear on it. release closes both references under
 * the instance lock and nulls them. getFrameInfo always returns null.
 */
package app.net;

import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;

import java.util.List;

import javax.annotation.Nullable;

public class ImageHolder {

    public final ImageSource source;
    public final int sampleSize;
    @Nullable
    public CloseableReference<Bitmap> bitmapRef;
    @Nullable
    public List<CloseableReference<Bitmap>> bitmapRefs;

    public ImageHolder(ImageSource source) {
        this.source = Preconditions.checkNotNull(source);
        sampleSize = 0;
    }

    public ImageHolder(ImageBuilder builder) {
        this.source = Preconditions.checkNotNull(builder.getSource());
        this.sampleSize = builder.getSampleSize();
        this.bitmapRef = builder.getBitmapRef();
        bitmapRefs = builder.getBitmapRefs();
        builder.clear();
    }

    public static ImageHolder fromSource(ImageSource source) {
        return new ImageHolder(source);
    }

    public static ImageBuilder builder(ImageSource source) {
        return new ImageBuilder(source);
    }

    public ImageSource getSource() {
        return source;
    }

    public synchronized void release() {
        CloseableReference.closeSafely(bitmapRef);
        bitmapRef = null;
        CloseableReference.closeSafely(bitmapRefs);
        bitmapRefs = null;
    }

    @Nullable
    public FrameInfo getFrameInfo() {
        return null;
    }

}
