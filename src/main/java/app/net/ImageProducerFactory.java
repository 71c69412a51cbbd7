package app.net;

import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;

import javax.annotation.Nullable;

/**
 * Builds every image cache key from the URI returned by getCacheKeySourceUri, so overriding that
 * one method changes all of them.
 */
public class ImageProducerFactory implements ImageCacheKeyFactory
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
        // Lazy creation runs inside a synchronized method, so concurrent first calls still end up
        // sharing one instance.
        if (instance == null)
        {
            instance = new ImageProducerFactory();
        }
        return instance;
    }

    @Override
    public ImageCacheKey getBitmapCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        // The postprocessor key and name are null here, which is the only difference from
        // getPostprocessedBitmapCacheKey's arguments.
        return new BitmapCacheKey(getCacheKeySourceUri(imageRequest.p()).toString(),
                imageRequest.l(),
                imageRequest.n(),
                imageRequest.c(),
                null,
                null,
                callerContext);
    }


    @Override
    public ImageCacheKey getEncodedCacheKeyForUri(ImageRequest imageRequest, Uri imageUri, @Nullable Object callerContext)
    {
        // Depends on the URI alone. Requests for the same URI share an encoded entry whatever
        // their other settings or callerContext.
        return new SimpleImageCacheKey(getCacheKeySourceUri(imageUri).toString());
    }

    @Override
    public ImageCacheKey getPostprocessedBitmapCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        // Both stay null without a postprocessor, so the key gets the same arguments as
        // getBitmapCacheKey.
        ImageCacheKey bitmapTransformation = null;
        String bitmapTransformationName = null;

        ImagePostprocessor postprocessor = imageRequest.f();
        if (postprocessor != null)
        {
            bitmapTransformation = postprocessor.getPostprocessorCacheKey();
            bitmapTransformationName = postprocessor.getClass().getName();
        }

        return new BitmapCacheKey(getCacheKeySourceUri(imageRequest.p()).toString(),
                imageRequest.l(),
                imageRequest.n(),
                imageRequest.c(),
                bitmapTransformation,
                bitmapTransformationName,
                callerContext);
    }

    @Override
    public ImageCacheKey getEncodedCacheKey(ImageRequest imageRequest, @Nullable Object callerContext)
    {
        return getEncodedCacheKeyForUri(imageRequest, imageRequest.p(), callerContext);
    }

    public Uri getCacheKeySourceUri(Uri uri)
    {
        return uri;
    }
}
