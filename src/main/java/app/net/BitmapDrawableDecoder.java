package app.net;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;

/**
 * A {@link ResourceDecoder} that wraps {@link Bitmap}s decoded by another {@link
 * ResourceDecoder} in {@link BitmapDrawable}s.
 *
 * @param <DataType> The type of the data that will be decoded to a {@link Bitmap} before it is
 *                   converted to a {@link BitmapDrawable}.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable>
{
    public final Resources resources;
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    /**
     * Construct a new {@link BitmapDrawableDecoder} that uses the given {@link ResourceDecoder}
     * to decode {@link Bitmap}s.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> bitmapDecoder) {
        // Null arguments fail here at construction, not on the first decode.
        this.resources = Preconditions.checkNotNull(resources);
        this.bitmapDecoder = Preconditions.checkNotNull(bitmapDecoder);
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        // Delegates directly, so this decoder accepts exactly the sources the bitmap decoder
        // accepts.
        return bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        // Width, height and options go to the bitmap decoder unchanged. Its result is then wrapped
        // as a drawable with these resources.
        return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
