/*
 * Tests three parts of the image stack: a Glide loader fetching bytes over HTTP, the Fresco cache
 * keys an image request yields with and without a postprocessor, and a frame timeline that maps
 * elapsed time to a frame in a looping animation. Each test stands alone. The loader test owns a
 * throwaway local server and stops it in a finally block. The timeline cases share one fake source
 * built by frames, differing only in loop count.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.net.FrameSource;
import app.net.FrameSourceAdapter;
import app.net.FrameTimeline;
import app.net.HttpUrlLoader;
import app.net.ImageProducerFactory;

@RunWith(RobolectricTestRunner.class)
public class ImagePipelineTest {

    @Test
    public void httpUrlLoaderLoadsAUrlThroughGlide() throws Exception {
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, read back from the server when the URL is
        // built, so parallel runs never clash on a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/a.png", exchange -> {
            // The content length is set to the exact byte count before the body is written, so the
            // client sees a fixed-length response rather than a chunked one.
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(image);
            }
        });
        server.start();
        try {
            // The factory is given null for its multi-model factory; the test passes only while
            // building this loader never touches it.
            ModelLoader<GlideUrl, InputStream> loader = new HttpUrlLoader.HttpUrlLoaderFactory().build(null);
            GlideUrl url = new GlideUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/user/a.png");
            ModelLoader.LoadData<InputStream> data = loader.buildLoadData(url, 100, 100, new Options());
            CompletableFuture<byte[]> loaded = new CompletableFuture<>();
            // The callback turns Glide's asynchronous fetch into a future: bytes on success, the
            // exception on either failure path, so the get below fails fast instead of waiting out
            // the timeout.
            data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
                public void onDataReady(InputStream stream) {
                    try {
                        loaded.complete(stream.readAllBytes());
                    } catch (Exception e) {
                        loaded.completeExceptionally(e);
                    }
                }

                public void onLoadFailed(Exception e) {
                    loaded.completeExceptionally(e);
                }
            });
            // ISO-8859-1 maps each byte to one char, so comparing strings is byte-exact but gives
            // a readable diff, and the 0x89 signature byte survives the round trip.
            assertEquals(new String(image, "ISO-8859-1"), new String(loaded.get(5, TimeUnit.SECONDS), "ISO-8859-1"));
            // Cleanup runs only after the stream has been fully read, since it may close that
            // stream.
            data.fetcher.cleanup();
            // The source key must be the very GlideUrl passed in, not an equal copy, as assertSame
            // checks identity.
            assertSame(url, data.sourceKey);
        } finally {
            // A delay of zero closes the server at once; being in finally it runs even when an
            // assert above throws.
            server.stop(0);
        }
    }

    @Test
    public void frescoCacheKeysFollowTheUri() {
        Uri uri = Uri.parse("http://127.0.0.1/user/a.png");
        ImageRequest plain = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // This request differs from plain only by a postprocessor whose own cache key is "blur".
        ImageRequest processed = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public CacheKey getPostprocessorCacheKey() {
                        return new SimpleCacheKey("blur");
                    }
                }).build();
        ImageProducerFactory keys = ImageProducerFactory.getInstance();

        // Even with a postprocessor, the encoded (undecoded bytes) key is just the URI string, so
        // both requests share one disk entry.
        assertEquals(new SimpleCacheKey(uri.toString()), keys.getEncodedCacheKey(processed, null));
        // With no postprocessor the postprocessed-bitmap key falls back to the plain bitmap key.
        assertEquals(keys.getBitmapCacheKey(plain, null), keys.getPostprocessedBitmapCacheKey(plain, null));
        // A postprocessor must give its output a key of its own, or the blurred bitmap would be
        // served for the plain one.
        assertNotEquals(keys.getBitmapCacheKey(processed, null), keys.getPostprocessedBitmapCacheKey(processed, null));
    }

    @Test
    public void frameIndexOverALoop() {
        // Each frame lasts 100 ms and there are three, so one loop is 300 ms and two loops end at
        // 600 ms.
        FrameTimeline twice = new FrameTimeline(new FrameSourceAdapter(frames(2)));
        // 450 ms is 150 ms into the second loop, which lands in frame 1 (100 to 199 ms); frame 2
        // starts at 300 + 200 = 500 ms.
        assertEquals(1, twice.getFrameIndex(450, 0));
        assertEquals(500, twice.getNextFrameTimeMs(450));
        // 650 ms is past the 600 ms two loops take, so both the frame index and the next frame
        // time are -1.
        assertEquals(-1, twice.getFrameIndex(650, 0));
        assertEquals(-1, twice.getNextFrameTimeMs(650));

        // A loop count of zero is read as looping forever: 30 250 mod 300 is 250, which is frame
        // 2.
        FrameTimeline forever = new FrameTimeline(new FrameSourceAdapter(frames(0)));
        assertEquals(2, forever.getFrameIndex(30_250, 0));
    }

    /**
     * A fake source of three 100 ms frames, with only the loop count varied by the caller.
     */
    private static FrameSource frames(int loops) {
        return new FrameSource() {
            public int getFrameCount() { return 3; }
            public int getLoopCount() { return loops; }
            public int getFrameDurationMs(int frameNum) { return 100; }
        };
    }
}
