/*
 * Builds the image pipeline's cache keys for memory bitmaps, postprocessed bitmaps and encoded
 * images from a request's URI and options, through one lazily created shared instance. Every key
 * starts from getCacheKeySourceUri, so overriding that method changes all keys together.
 */
package app.net;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import javax.annotation.Nullable;

public class ImageProducerFactory implements CacheKeyFactory
{

    /**
     * instance.
     */
    public static ImageProducerFactory instance;

    /**
     * get instance.
     *
     * @return instance
     */
    public synchronized static ImageProducerFactory getInstance()
    {
        // Created on the first call, and the synchronized method keeps concurrent first calls from
        // building two instances.
        if (instance == null)
        {
            instance = new ImageProducerFactory();
        }
        return instance;
    }

    @Override
    public CacheKey getBitmapCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        // Passes null for the postprocessor key and name, so it builds the same fields as the
        // postprocessed key of a request that has no postprocessor. A null source URI throws on
        // toString.
        return new BitmapMemoryCacheKey(getCacheKeySourceUri(imageRequest.getSourceUri()).toString(),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                null,
                null,
                callerContext);
    }


    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, Uri imageUri, @Nullable Object callerContext)
    {
        // Depends on the URI alone, so requests for one image at different sizes or rotations
        // share one encoded entry.
        return new SimpleCacheKey(getCacheKeySourceUri(imageUri).toString());
    }

    @Override
    public CacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        CacheKey bitmapTransformation = null;
        String bitmapTransformationName = null;

        Postprocessor postprocessor = imageRequest.getPostprocessor();
        if (postprocessor != null)
        {
            // Adding the postprocessor's key and class name keeps differently processed copies of
            // the same image apart.
            bitmapTransformation = postprocessor.getPostprocessorCacheKey();
            bitmapTransformationName = postprocessor.getClass().getName();
        }

        return new BitmapMemoryCacheKey(getCacheKeySourceUri(imageRequest.getSourceUri()).toString(),
                imageRequest.getResizeOptions(),
                imageRequest.getRotationOptions(),
                imageRequest.getImageDecodeOptions(),
                bitmapTransformation,
                bitmapTransformationName,
                callerContext);
    }

    @Override
    public CacheKey getEncodedCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        return getEncodedCacheKey(imageRequest, imageRequest.getSourceUri(), callerContext);
    }

    public Uri getCacheKeySourceUri(Uri uri)
    {
        return uri;
    }
}
