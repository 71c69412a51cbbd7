package app.net;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A {@link DataDecoder} that wraps {@link Bitmap}s decoded by another {@link
 * DataDecoder} in {@link BitmapDrawable}s.
 *
 * @param <DataType> The type of the data that will be decoded to a {@link Bitmap} before it is
 *                   converted to a {@link BitmapDrawable}.
 */
public class BitmapDrawableDecoder<DataType> implements DataDecoder<DataType, BitmapDrawable>
{
    public final Resources resources;
    public final DataDecoder<DataType, Bitmap> bitmapDecoder;

    /**
     * Construct a new {@link BitmapDrawableDecoder} that uses the given {@link DataDecoder}
     * to decode {@link Bitmap}s.
     */
    public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull DataDecoder<DataType, Bitmap> bitmapDecoder) {
        // Null arguments fail here at construction, not on the first decode.
        this.resources = Checks.checkNotNull(resources);
        this.bitmapDecoder = Checks.checkNotNull(bitmapDecoder);
    }

    @Override
    public boolean canDecode(@NonNull DataType source, @NonNull LoadOptions options) throws IOException {
        // Delegates directly, so this decoder accepts exactly the sources the bitmap decoder
        // accepts.
        return bitmapDecoder.canDecode(source, options);
    }

    @Override
    public ImageResource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull LoadOptions options) throws IOException {
        ImageResource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        // Width, height and options go to the bitmap decoder unchanged. Its result is then wrapped
        // as a drawable with these resources.
        return LazyDrawableResource.obtain(resources, bitmapResource);
    }
}
