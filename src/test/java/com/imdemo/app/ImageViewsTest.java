/*
 * Checks what the image view's load helpers set up, reading the Fresco request back from the
 * view's controller and the rounding from its hierarchy. The cases cover a relative path resolved
 * against the test server's base URL, an absolute URL kept as given, resize targets taken from the
 * view's layout size or a 1080 default when it has none, and the rounded, circular and bordered
 * looks. A last test checks that an image holder built from a builder keeps its sample size and
 * bitmap references.
 */
package com.imdemo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.net.DensityUtils;
import app.net.ImageHolder;
import app.net.ImageSource;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {

    private static ImageRequest requestOf(TioImageView view) {
        // The request is not exposed by the controller, so it is read from its private field by
        // reflection; the field name must match the controller's.
        return ReflectionHelpers.getField(view.getController(), "mImageRequest");
    }

    @Test
    public void avatarLoadsFromTheCdnResizedRoundedAndBordered() {
        // Starting the test server fixes the base URL that relative image paths are resolved
        // against.
        StubServer server = TestServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TioImageView view = new TioImageView(activity);
        // The layout size gives the load something to scale from: 100 × 1.3 = 130 and 80 × 1.3 =
        // 104.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 80));

        // The path has no leading slash, yet the expected URI below has one between base URL and
        // path.
        view.loadRoundedAvatar("user/avatar.png", 100, 80);
        ImageRequest request = requestOf(view);
        assertEquals(Uri.parse(server.baseUrl() + "/user/avatar.png"), request.getSourceUri());
        // The resize options keep the requested 100×80, not the enlarged 130×104 layout size.
        assertEquals(100, request.getResizeOptions().width);
        assertEquals(80, request.getResizeOptions().height);
        // 1.3 times the size asked for, under the 160 dp cap.
        assertEquals(130, view.getLayoutParams().width);
        assertEquals(104, view.getLayoutParams().height);
        RoundingParams rounding = view.getHierarchy().getRoundingParams();
        float radius = DensityUtils.dpToPx(activity, 14f);
        // Fresco keeps eight radii, an x and a y for each of the four corners, so all eight must
        // equal the 14 dp radius.
        assertArrayEquals(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, rounding.getCornersRadii(), 0f);
        assertEquals(Color.WHITE, rounding.getBorderColor());
        assertEquals(DensityUtils.dpToPx(activity, 1f), rounding.getBorderWidth(), 0f);
    }

    @Test
    public void borderedUrlIsACircleAndAViewWithoutSizeAsksFor1080() {
        StubServer server = TestServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Made in code without layout params, so the view has no size to resize to.
        TioImageView view = new TioImageView(activity);

        view.loadBorderedUrl("https://other.example/a.png", Color.RED, 2f);
        ImageRequest request = requestOf(view);
        // A full URL is not joined to the server's base URL.
        assertEquals(Uri.parse("https://other.example/a.png"), request.getSourceUri());
        // This load decodes only a still image, even if the source is animated.
        assertTrue(request.getImageDecodeOptions().forceStaticImage);
        // With no view size, the width falls back to 1080.
        assertEquals(1080, request.getResizeOptions().width);
        RoundingParams rounding = view.getHierarchy().getRoundingParams();
        assertTrue(rounding.getRoundAsCircle());
        assertEquals(Color.RED, rounding.getBorderColor());

        // A path with a leading slash is joined straight onto the base URL.
        view.loadUrlStatic("/app/x.png");
        assertEquals(Uri.parse(server.baseUrl() + "/app/x.png"), requestOf(view).getSourceUri());
        // Made in code and not yet in a parent: no layout params.
        view.loadUrlAndMeasure("/app/y.png");
        assertEquals(Uri.parse(server.baseUrl() + "/app/y.png"), requestOf(view).getSourceUri());
        assertEquals(1080, requestOf(view).getResizeOptions().width);
    }

    @Test
    public void imageHolderBuiltFromABuilderCarriesItsSampleSizeAndBitmaps() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The release callback does nothing, so closing references never recycles the test bitmap.
        CloseableReference<Bitmap> ref = CloseableReference.of(bitmap, b -> { });
        ImageHolder holder = new ImageHolder(ImageHolder.builder(new ImageSource() { })
                .setSampleSize(2).setBitmapRef(ref).setBitmapRefs(List.of(ref)));
        // Closing the test's own reference first checks that the holder's references still reach
        // the bitmap afterwards.
        ref.close();
        assertEquals(2, holder.sampleSize);
        assertSame(bitmap, holder.bitmapRef.get());
        assertSame(bitmap, holder.bitmapRefs.get(0).get());
        // Releasing the holder drops the references it holds.
        holder.release();
    }
}
