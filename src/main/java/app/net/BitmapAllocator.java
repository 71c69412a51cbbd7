package app.net;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

import javax.annotation.Nullable;

/**
 * Allocates bitmaps wrapped in a {@link com.facebook.common.references.CloseableReference}.
 */
public abstract class BitmapAllocator {

    /**
     * Creates a bitmap.
     *
     * @param width width of the desired bitmap
     * @param height height of the desired bitmap
     * @param bitmapConfig bitmap config of the desired bitmap
     * @return {@link com.facebook.common.references.CloseableReference} holding a bitmap
     */
    public CloseableReference<Bitmap> allocate(int width, int height, Bitmap.Config bitmapConfig) {
        // Both entry points end in allocateBitmap, so a subclass implementing only that serves
        // either one.
        return allocate(width, height, bitmapConfig, null);
    }

    /**
     * Creates a bitmap.
     *
     * @param width width of the desired bitmap
     * @param height height of the desired bitmap
     * @param bitmapConfig bitmap config of the desired bitmap
     * @param cacheKey nullable key, ignored by this default implementation
     * @return {@link com.facebook.common.references.CloseableReference} holding a bitmap
     */
    public CloseableReference<Bitmap> allocate(
            int width,
            int height,
            Bitmap.Config bitmapConfig,
            @Nullable
            Object cacheKey) {
        // Subclasses override this to make use of the key. allocate reaches it too, always with a
        // null key. The caller closes the returned reference to release the bitmap.
        return allocateBitmap(width, height, bitmapConfig);
    }

    /**
     * Creates a bitmap.
     *
     * @param width width of the desired bitmap
     * @param height height of the desired bitmap
     * @param bitmapConfig bitmap config of the desired bitmap
     * @return {@link com.facebook.common.references.CloseableReference} holding a bitmap
     */
    public abstract CloseableReference<Bitmap> allocateBitmap(
            int width,
            int height,
            Bitmap.Config bitmapConfig);
}
