/*
 * Covers three helpers from app.net, each on a fresh Robolectric Activity. MediaFileUtils saves
 * images and videos to the gallery and builds safe names. PermissionHelper requests permissions
 * and routes the answers to a callback. EmojiSpanUtils turns bracketed emoji codes into
 * ImageSpans. No state is shared between the tests.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.net.EmojiSpanUtils;
import app.net.MediaFileUtils;
import app.net.PermissionHelper;

@RunWith(RobolectricTestRunner.class)
public class MediaAndPermissionsTest {

    @Test
    public void savesImagesAndVideosToTheGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three arbitrary bytes are enough; only a non-null result is checked, not the stored
        // content.
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        // The display name carries folders and a query string, and saving still returns a result.
        assertNotNull(MediaFileUtils.saveImage(activity, picture, "a/b/pic.png?w=200"));
        assertNotNull(MediaFileUtils.saveVideo(activity, picture, "clip"));
        // With the video flag set, a name with no extension gains ".mp4".
        assertEquals("clip.mp4", MediaFileUtils.toSafeFileName("clip", true));
        // A source file that does not exist yields null rather than an exception.
        assertNull(MediaFileUtils.saveImage(activity, new File(picture.getParent(), "missing.png"), "x"));
    }

    @Test
    public void requestsMissingPermissionsAndReportsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Camera permissions are not granted yet, so the helper returns false and issues a request
        // with code 12.
        assertFalse(PermissionHelper.ensurePermissionsOrRequest(activity, PermissionHelper.getCameraPermissions()));
        assertEquals(12, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);

        List<String> answers = new ArrayList<>();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            public void onSuccess() { answers.add("success"); }
            public void onDenied() { answers.add("denied"); }
            public void onRationaleRequired() { answers.add("rationale"); }
        };
        String[] camera = {Manifest.permission.CAMERA};
        // A denied result reaches onDenied and a granted one onSuccess, in call order. Neither
        // answer triggers onRationaleRequired here.
        PermissionHelper.onRequestPermissionsResult(activity, camera, new int[]{PackageManager.PERMISSION_DENIED}, callback);
        PermissionHelper.onRequestPermissionsResult(activity, camera, new int[]{PackageManager.PERMISSION_GRANTED}, callback);
        assertEquals(List.of("denied", "success"), answers);

        // After the shadow application grants the permissions, the same check returns true without
        // needing a new request.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(PermissionHelper.getCameraPermissions());
        assertTrue(PermissionHelper.ensurePermissionsOrRequest(activity, PermissionHelper.getCameraPermissions()));
    }

    @Test
    public void emojiCodesBecomeImageSpans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        // Only the known code gets a span; "[unknown]" stays as plain text. The span starts at
        // index 3, just after "hi ".
        EmojiSpanUtils.setEmojiText(view, "hi [微笑] [unknown]", DynamicDrawableSpan.ALIGN_BASELINE);
        Spanned shown = (Spanned) view.getText();
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, shown.getSpanStart(spans[0]));
        // The emoji drawable is sized to a 28-pixel width here.
        assertEquals(28, spans[0].getDrawable().getBounds().width());

        Editable typed = new SpannableStringBuilder("ok [爱心]");
        // The arguments 3 and 4 line up with where "[爱心]" starts in the text and its
        // four-character length, so exactly one span is added.
        EmojiSpanUtils.applyEmojiSpans(activity, typed, 3, 4);
        assertEquals(1, typed.getSpans(0, typed.length(), ImageSpan.class).length);
    }
}
