/*
 * Checks small helpers from app.net with fixed inputs: JSON response strings, MD5, rounding up to
 * powers of two, text and date helpers, dp to px, a keyed encode/decode round trip, a line reader,
 * a chunked list that stops early, a two-predicate conjunction, executors and handlers on and off
 * the main looper, exception wrapping, and a preferences helper backed by a named
 * SharedPreferences file.
 */
package com.imdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.net.ChunkedList;
import app.net.CombinedPredicate;
import app.net.CommonUtils;
import app.net.DataCodec;
import app.net.DensityUtils;
import app.net.ExecutorHolder;
import app.net.JsonResponse;
import app.net.LineReader;
import app.net.Md5Util2;
import app.net.PowerOfTwoUtils;
import app.net.PrefsHelper;
import app.net.ThrowableUtils;
import app.net.UiHandler;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {

    @Test
    public void textNumbersAndHashes() {
        assertEquals("{\"status\":1,\"message\":\"ok\"}", JsonResponse.buildResponse(1, "ok"));
        assertEquals("{\"status\":-1,\"message\":\"bad\"}", JsonResponse.buildErrorResponse("bad"));
        // This is the standard MD5 test vector for "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util2.md5("abc"));
        // 5 rounds up to 8, and 8, already a power of two, stays 8.
        assertEquals(8, PowerOfTwoUtils.nextPowerOfTwo(5));
        assertEquals(8, PowerOfTwoUtils.nextPowerOfTwo(8));
        assertTrue(CommonUtils.containsText("hello", "ell"));
        assertEquals("2001-03-04", CommonUtils.formatDate(CommonUtils.newArrayList(983692800000L).get(0), "yyyy-MM-dd"));
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. With density 1.5, for example, 10 dp gives (int) (15 + 0.5)
        // = 15.
        assertEquals((int) (10 * density + 0.5), DensityUtils.dpToPx(context, 10f));
        // Encoding and decoding with the same key supplier must return the original text,
        // non-ASCII characters included.
        String secret = DataCodec.encode("你好 codec", () -> "k1");
        assertEquals("你好 codec", DataCodec.decode(secret, () -> "k1"));
    }

    @Test
    public void readsLinesUntilTheStreamEnds() throws IOException {
        // Uses a 4-byte buffer, and lines end at either \r\n or \n. "rest" has no terminator, so
        // the third read throws EOFException instead of returning a partial line.
        LineReader reader = new LineReader(new ByteArrayInputStream("ab\r\ncd\nrest".getBytes()), 4,
                StandardCharsets.US_ASCII);
        assertEquals("ab", reader.readLine());
        assertEquals("cd", reader.readLine());
        try {
            reader.readLine();
            fail();
        } catch (EOFException expected) {
        }
        reader.close();
    }

    @Test
    public void chunkedListStopsWhereThePredicateSays() {
        // Chunks of two hold 1 to 5 across three chunks. Iteration stops at the first true, so 3,
        // 4 and 5 are never visited.
        ChunkedList<Integer> list = new ChunkedList<>(2);
        for (int i = 1; i <= 5; i++) {
            list.add(i);
        }
        List<Integer> seen = new ArrayList<>();
        list.forEachUntilTrue(v -> {
            seen.add(v);
            return v == 2;
        });
        assertEquals(List.of(1, 2), seen);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void combinedPredicateNeedsBoth() {
        androidx.core.util.Predicate<String> notEmpty = v -> !v.isEmpty(), shortText = v -> v.length() < 3;
        CombinedPredicate both = new CombinedPredicate(notEmpty, shortText);
        // "ab" passes both predicates. "" fails the empty check and "abc" fails the length check.
        // negate, or and and compose as the standard predicate defaults do.
        assertTrue(both.test("ab"));
        assertTrue(!both.test("") && !both.test("abc"));
        assertTrue(both.negate().test("abc"));
        assertTrue(both.or(v -> v.equals("abc")).test("abc") && !both.and(v -> false).test("ab"));
    }

    @Test
    public void threadsHandlersAndPrefs() throws Exception {
        ExecutorService background = ExecutorHolder.newBackgroundExecutor();
        // A task on the background executor must run on a thread other than the main looper's.
        Future<Boolean> off = background.submit(() -> Looper.myLooper() != Looper.getMainLooper());
        assertTrue(off.get());
        background.shutdown();

        List<String> ran = new ArrayList<>();
        // Both the main executor and UiHandler post to the main looper, so nothing runs until it
        // is idled, and then they run in posting order.
        ExecutorHolder.getMainExecutor().execute(() -> ran.add("main"));
        new UiHandler(() -> ran.add("ui")).sendEmptyMessage(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main", "ui"), ran);

        IllegalStateException unchecked = new IllegalStateException();
        try {
            // An unchecked exception comes back as the same instance. A checked one comes back
            // wrapped in a RuntimeException with it as the cause.
            throw ThrowableUtils.wrapAndThrow(unchecked);
        } catch (IllegalStateException e) {
            assertSame(unchecked, e);
        }
        try {
            throw ThrowableUtils.wrapAndThrow(new IOException("io"));
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }

        // Utils must be initialised with the application before PrefsHelper is used. The value
        // lands in the "tio_http_preferences" file.
        Utils.init(RuntimeEnvironment.getApplication());
        PrefsHelper.putString("token", "t1");
        assertEquals("t1", PrefsHelper.getString("token", null));
        assertEquals("t1", RuntimeEnvironment.getApplication()
                .getSharedPreferences("tio_http_preferences", Context.MODE_PRIVATE).getString("token", null));
    }
}
