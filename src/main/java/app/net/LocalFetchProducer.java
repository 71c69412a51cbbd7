package app.net;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * Runs fetchLocal on the executor and delivers its result through the producer task.
 */
public abstract class LocalFetchProducer implements ImageProducer<ImageData> {

    public final Executor executor;
    public final ByteBufferFactory fetcher;

    public LocalFetchProducer(Executor executor, ByteBufferFactory fetcher) {
        this.executor = executor;
        this.fetcher = fetcher;
    }

    @Override
    public void produceResults(final Consumer<ImageData> consumer, final ProducerContext producerContext) {
        final ProducerEventListener listener = producerContext.getProducerListener();
        final ImageRequest imageRequest = producerContext.getImageRequest();
        producerContext.d("local", "fetch");
        final ProducerTask<ImageData> task =
                new ProducerTask<ImageData>(consumer, listener, producerContext, getProducerName()) {

                    @Override
                    public void disposeResult(ImageData result) {
                        ImageData.closeSafely(result);
                    }

                    @Override
                    @Nullable
                    public ImageData getResult() throws Exception {
                        // A null result is not an error: it is reported with false and null is
                        // returned.
                        final ImageData result = fetchLocal(imageRequest);
                        if (result == null) {
                            listener.onFetchFinished(producerContext, getProducerName(), false);
                            producerContext.f("local");
                            return null;
                        }

                        // Metadata is parsed before success is reported, so listeners only ever
                        // see a parsed result.
                        result.parseMetadata();
                        listener.onFetchFinished(producerContext, getProducerName(), true);
                        producerContext.f("local");
                        return result;
                    }
                };
        // Callbacks are registered before execute, so a cancellation at any point reaches the
        // task.
        producerContext.addCallbacks(
                new ProducerCallbacks() {
                    @Override
                    public void onCancellationRequested() {
                        task.cancel();
                    }
                });
        executor.execute(task);
    }

    /**
     * Reads the stream into an image and closes the stream afterwards.
     *
     * @param inputStream the stream to read from
     * @param length the length of the stream, or 0 or less if unknown
     * @return the image read from the stream
     */
    public ImageData decodeStream(InputStream inputStream, int length) throws IOException {
        CloseableReference ref = null;
        try {
            // A non-positive length picks the overload that reads the stream without a size hint.
            ref =
                    length <= 0
                            ? CloseableReference.of(fetcher.newBuffer(inputStream))
                            : CloseableReference.of(fetcher.newBuffer(inputStream, length));
            return new ImageData(ref);
        } finally {
            CloseUtils.closeQuietly(inputStream);
            CloseableReference.closeSafely(ref);
        }
    }

    public abstract ImageData fetchLocal(ImageRequest imageRequest) throws IOException;

    public abstract String getProducerName();

    /**
     * Delegates to decodeStream, so the stream is always closed after this call.
     */
    public ImageData decode(InputStream inputStream, int length) throws IOException {
        return decodeStream(inputStream, length);
    }
}
