/*
 * Supplies encoded images from a local source to a Fresco producer chain, doing the work on a
 * background executor. produceResults tags the request origin and wraps the subclass's fetchLocal
 * in a StatefulProducerRunnable, which parses image metadata and tells the listener whether this
 * producer produced the result. It also registers a cancellation callback so that a cancelled
 * request cancels the runnable, then submits the runnable to the executor. Subclasses supply
 * fetchLocal and getProducerName; decodeStream, also reached through decode, copies a stream into
 * a pooled buffer and closes it.
 */
package app.net;

import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.ProducerListener2;
import com.facebook.imagepipeline.producers.StatefulProducerRunnable;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public abstract class LocalFetchProducer implements Producer<EncodedImage> {

    public final Executor executor;
    /**
     * Pooled buffer factory that decodeStream uses to copy stream bytes into memory owned by the
     * pool.
     */
    public final PooledByteBufferFactory fetcher;

    public LocalFetchProducer(Executor executor, PooledByteBufferFactory fetcher) {
        this.executor = executor;
        this.fetcher = fetcher;
    }

    @Override
    public void produceResults(final Consumer<EncodedImage> consumer, final ProducerContext producerContext) {
        final ProducerListener2 listener = producerContext.getProducerListener();
        final ImageRequest imageRequest = producerContext.getImageRequest();
        // Records the origin with a "fetch" subcategory before the task is queued; getResult
        // records the origin again, without a subcategory, once fetchLocal has returned.
        producerContext.putOriginExtra("local", "fetch");
        final StatefulProducerRunnable<EncodedImage> task =
                new StatefulProducerRunnable<EncodedImage>(consumer, listener, producerContext, getProducerName()) {

                    @Override
                    public void disposeResult(EncodedImage result) {
                        // Releases the image's buffer reference when the runnable disposes of its
                        // result.
                        EncodedImage.closeSafely(result);
                    }

                    @Override
                    @Nullable
                    public EncodedImage getResult() throws Exception {
                        final EncodedImage result = fetchLocal(imageRequest);
                        // A null from fetchLocal means nothing was found locally: the listener is
                        // told this producer did not produce the result, and null is passed on to
                        // the consumer.
                        if (result == null) {
                            listener.onUltimateProducerReached(producerContext, getProducerName(), false);
                            producerContext.putOriginExtra("local");
                            return null;
                        }

                        // Reads the format and dimensions from the encoded bytes, so consumers
                        // receive an image whose metadata is already filled in.
                        result.parseMetaData();
                        listener.onUltimateProducerReached(producerContext, getProducerName(), true);
                        producerContext.putOriginExtra("local");
                        return result;
                    }
                };
        // Without this callback a cancelled request would still run fetchLocal to the end on the
        // executor.
        producerContext.addCallbacks(
                new BaseProducerContextCallbacks() {
                    @Override
                    public void onCancellationRequested() {
                        task.cancel();
                    }
                });
        // Runs the fetch off the calling thread; the runnable delivers its result, failure or
        // cancellation to the consumer.
        executor.execute(task);
    }

    /**
     * Reads the stream into an image and closes the stream afterwards.
     *
     * @param inputStream the stream to read from
     * @param length the length of the stream, or 0 or less if unknown
     * @return the image read from the stream
     */
    public EncodedImage decodeStream(InputStream inputStream, int length) throws IOException {
        CloseableReference ref = null;
        try {
            // A length of 0 or less uses the unbounded read, for example -1 for an unknown size; a
            // positive length such as 4096 is passed to the factory as the expected size.
            ref =
                    length <= 0
                            ? CloseableReference.of(fetcher.newByteBuffer(inputStream))
                            : CloseableReference.of(fetcher.newByteBuffer(inputStream, length));
            return new EncodedImage(ref);
        } finally {
            // The stream is closed even when reading fails, so callers never have to close it.
            Closeables.closeQuietly(inputStream);
            // EncodedImage holds its own clone of the buffer reference, so closing ref here only
            // drops this method's local reference.
            CloseableReference.closeSafely(ref);
        }
    }

    public abstract EncodedImage fetchLocal(ImageRequest imageRequest) throws IOException;

    public abstract String getProducerName();

    public EncodedImage decode(InputStream inputStream, int length) throws IOException {
        return decodeStream(inputStream, length);
    }
}
