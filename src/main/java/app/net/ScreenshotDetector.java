/*
 * Detects screenshots taken while a fragment is shown and reports them for a group. start
 * registers one event source: from API 34 a screen-capture callback on the activity, built by
 * reflection and a proxy, and below that a MediaStore image observer. Both call trigger, which
 * throttles, waits SCAN_DELAY_MS, scans recent images on a new thread and posts report back to the
 * main thread. reset, which start calls first, cancels the pending scan, unregisters the source
 * and clears the fragment, group and cooldown start.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ReportGroupScreenshotReq;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScreenshotDetector {

    /**
     * Events within this many milliseconds of a successful start are ignored. lastReportTime is
     * set to the current time only by start, so the cooldown covers just the period right after
     * registration.
     */
    private static final long COOLDOWN_MS = 1500L;
    private static final long SCAN_DELAY_MS = 800L;
    /**
     * Minimum gap between reports, measured from lastAttemptTime. reset leaves lastAttemptTime
     * untouched, so the gap also spans a restart.
     */
    private static final long COMPETITION_WINDOW_MS = 3000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the moment trigger claims a scan until the worker finishes querying, so events
     * arriving during the delay or the query are dropped.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    public long lastReportTime = 0L;
    public long lastAttemptTime = 0L;

    @Nullable public ContentObserver mediaObserver;
    @Nullable public Fragment fragment;
    @Nullable public String groupId;
    @Nullable public Object captureCallback;
    @Nullable public Runnable pendingTask;

    public ScreenshotDetector() {}

    public void start(
            @Nullable Fragment fragment,
            @Nullable String groupId
    ) {
        reset();

        if (fragment == null) return;
        if (groupId == null || groupId.isEmpty()) return;

        this.fragment = fragment;
        this.groupId = groupId;

        FragmentActivity act = fragment.getActivity();
        if (act == null || act.isFinishing()) return;

        boolean registered = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                Class<?> capCbClass = Class.forName("android.app.Activity$ScreenCaptureCallback");

                captureCallback = Proxy.newProxyInstance(
                        capCbClass.getClassLoader(),
                        new Class[]{capCbClass},
                        (proxy, method, args) -> onCaptureEvent(proxy, method, args)
                );

                Method reg = Activity.class.getMethod(
                        "registerScreenCaptureCallback",
                        Executor.class,
                        capCbClass
                );

                // Using handler::post as the executor delivers capture callbacks on the main
                // thread, the same thread the ContentObserver's handler uses, so both sources call
                // trigger there.
                reg.invoke(act, (Executor) handler::post, captureCallback);
                registered = true;
            } catch (Throwable t) {
                // A failed lookup or invocation lands here, which drops the partly built callback
                // and leaves registered false.
                unregisterListeners(act);
            }
        } else {
            mediaObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange, @Nullable Uri uri) {
                    trigger();
                }
            };

            try {
                // Descendant notifications are on, so any change under the external images URI
                // fires. That is why trigger confirms with a scan rather than reporting at once.
                act.getContentResolver().registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        mediaObserver
                );
                registered = true;
            } catch (Exception ignored) {
                unregisterListeners(act);
            }
        }

        if (registered) {
            // Starts the cooldown. If registration failed, lastReportTime stays 0, which the
            // cooldown checks treat as no cooldown.
            lastReportTime = SystemClock.elapsedRealtime();
        }
    }

    private @Nullable Object onCaptureEvent(Object proxy, Method method, Object[] args) {
        // The registration keys the callback in a map, so the Object methods must answer as an
        // object's would; only the capture itself triggers a scan.
        switch (method.getName()) {
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "ScreenCaptureCallback@" + Integer.toHexString(System.identityHashCode(proxy));
            case "onScreenCaptured":
                trigger();
                return null;
            default:
                return null;
        }
    }

    public final void trigger() {
        final long now = SystemClock.elapsedRealtime();
        // Example: started at 10,000 ms, an event at 11,000 is dropped (1,000 < 1,500) and one at
        // 12,000 passes. If it leads to a report, lastAttemptTime becomes about 12,800, and
        // further events wait until about 15,800.
        if (lastReportTime > 0 && (now - lastReportTime) < COOLDOWN_MS) return;
        if ((now - lastAttemptTime) < COMPETITION_WINDOW_MS) return;

        // Only one caller can flip running from false to true; the others return without
        // scheduling.
        if (!running.compareAndSet(false, true)) return;

        Context appCtx = null;
        if (fragment != null && fragment.getContext() != null) {
            appCtx = fragment.getContext().getApplicationContext();
        }
        // Without a context the claim is released, so a later event can try again.
        if (appCtx == null) {
            running.set(false);
            return;
        }

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }

        final Context fAppCtx = appCtx;

        // The delayed task runs on the main handler but starts a new thread for the MediaStore
        // query, keeping the query off the main thread.
        pendingTask = () -> new Thread(() -> {
            boolean ok;

            try {
                ok = hasRecentScreenshot(fAppCtx);
            } catch (Throwable ignored) {
                ok = false;
            } finally {
                // running is cleared as soon as the query ends, before any report is posted. The
                // checks repeated on the main thread below then keep reports COMPETITION_WINDOW_MS
                // apart.
                running.set(false);
            }

            if (!ok) return;

            handler.post(() -> {
                // Re-checked because time has passed since trigger. lastAttemptTime is written
                // only here, just before report.
                final long nowMs = SystemClock.elapsedRealtime();
                if (lastReportTime > 0 && (nowMs - lastReportTime) < COOLDOWN_MS) return;
                if ((nowMs - lastAttemptTime) < COMPETITION_WINDOW_MS) return;

                lastAttemptTime = nowMs;
                report();
            });
        }).start();

        handler.postDelayed(pendingTask, SCAN_DELAY_MS);
    }

    private static final String[] PROJECTION_29 = new String[]{
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.RELATIVE_PATH
    };

    private static final String[] PROJECTION_LEGACY = new String[]{
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA
    };

    // 查询最近 5 秒内新增的图片，最多检查 5 条
    public static boolean hasRecentScreenshot(Context ctx) {
        // DATE_ADDED is in seconds, so with nowSec 1000 the query selects images added at second
        // 995 or later, newest first.
        long nowSec = System.currentTimeMillis() / 1000L;
        long fiveSecAgo = nowSec - 5L;

        // RELATIVE_PATH exists from Android Q; older versions read the DATA file path instead.
        String[] projection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? PROJECTION_29
                : PROJECTION_LEGACY;

        String selection = MediaStore.Images.Media.DATE_ADDED + " >= ?";
        String[] args = new String[]{ String.valueOf(fiveSecAgo) };

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        try (Cursor c = ctx.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {

            // No cursor, a missing permission, or no match among the first five rows all give
            // false. Other exceptions reach the caller, where trigger's worker treats them as no
            // screenshot.
            if (c == null) return false;

            int count = 0;
            while (c.moveToNext() && count < 5) {
                count++;

                String bucket = getColumnString(c, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                String name = getColumnString(c, MediaStore.Images.Media.DISPLAY_NAME);

                String relPath = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    relPath = getColumnString(c, MediaStore.Images.Media.RELATIVE_PATH);
                }

                String dataPath = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    dataPath = getColumnString(c, MediaStore.Images.Media.DATA);
                }

                if (isScreenshotEntry(bucket, relPath, dataPath, name)) {
                    return true;
                }
            }
        } catch (SecurityException ignored) {
            // No permission
        }

        return false;
    }

    public static boolean isScreenshotEntry(
            @Nullable String bucket,
            @Nullable String relPath,
            @Nullable String dataPath,
            @Nullable String name
    ) {
        // Fields are lowercased and joined, so a keyword in any of them matches. Bucket
        // "Screenshots" with name "IMG_1.png" and no paths gives "screenshots|||img_1.png" and
        // returns true.
        String merged = normalizeKey(bucket) + "|"
                + normalizeKey(relPath) + "|"
                + normalizeKey(dataPath) + "|"
                + normalizeKey(name);

        if (merged.contains("screenshot") || merged.contains("screencapture")) return true;
        if (merged.contains("截屏") || merged.contains("截图")) return true;

        String rel = normalizeKey(relPath);
        String data = normalizeKey(dataPath);

        if (!rel.isEmpty()) {
            if ((rel.contains("pictures") || rel.contains("dcim")) && rel.contains("screenshot")) return true;
        }

        if (!data.isEmpty()) {
            if ((data.contains("pictures") || data.contains("dcim")) && data.contains("screenshot")) return true;
        }

        return false;
    }

    public static String getColumnString(Cursor c, String columnName) {
        int idx = c.getColumnIndex(columnName);
        // Missing columns and null values both become an empty string, so callers never handle
        // null.
        if (idx < 0) return "";
        String v = c.getString(idx);
        return v != null ? v : "";
    }

    public static String normalizeKey(@Nullable String s) {
        if (s == null) return "";
        // Locale.ROOT keeps the lowercase form independent of the device locale, so keyword
        // matches do not depend on language settings.
        return s.toLowerCase(Locale.ROOT);
    }

    public void reset() {
        // Only a scan still waiting on the handler is cancelled. A worker thread already started
        // keeps running, but report reads the fields when it runs and returns once they are null.
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }

        running.set(false);

        Activity act = fragment != null ? fragment.getActivity() : null;
        unregisterListeners(act);

        fragment = null;
        groupId = null;
        lastReportTime = 0L;
    }

    public final void unregisterListeners(@Nullable Activity act) {
        // With no activity, the references are only dropped and no unregister call is made.
        if (act == null) {
            captureCallback = null;
            mediaObserver = null;
            return;
        }

        // The callback is unregistered by reflection; failures are swallowed and the reference is
        // cleared either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && captureCallback != null) {
            try {
                Class<?> capCbClass = Class.forName("android.app.Activity$ScreenCaptureCallback");

                Method unreg = Activity.class.getMethod(
                        "unregisterScreenCaptureCallback",
                        capCbClass
                );

                unreg.invoke(act, captureCallback);
            } catch (Throwable ignored) {}
            captureCallback = null;
        }

        if (mediaObserver != null) {
            try {
                act.getContentResolver().unregisterContentObserver(mediaObserver);
            } catch (Exception ignored) {}
            mediaObserver = null;
        }
    }

    public final void report() {
        // The fields are read once into locals, and nothing is sent unless the fragment is still
        // attached.
        Fragment f = fragment;
        String gid = groupId;

        if (f == null || gid == null) return;
        if (!f.isAdded()) return;

        BaseReq<String> req = new ReportGroupScreenshotReq(gid);
        // The request carries the fragment as its cancel tag, and its result callbacks do nothing.
        req.setCancelTag(f);

        req.post(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {}

            @Override
            public void onFailure(String message) {}
        });
    }
}
