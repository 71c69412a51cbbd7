/*
 * Uploads a local image or video to the S3 URLs in a DirectMediaPrepareResp and reports the
 * outcome on the main thread. uploadMedia runs on a two-thread pool: it checks the target, PUTs
 * the file with a MIME type guessed from its extension, and then, for "img" or "video", probes the
 * media size and renders a JPEG cover that is PUT to the cover URL. A MediaInfo is filled step by
 * step by the probe and cover helpers and copied into an UploadResult. Any exception becomes a
 * message for UploadCallback.onError.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.nortanex.httpclient.model.response.DirectMediaPrepareResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * description：媒体上传到 S3 的工具类
 */
public final class MediaUtils {

    /**
     * Covers wider than this many pixels are scaled down to this width, with the height following
     * the aspect ratio; the height itself is not capped.
     */
    private static final int COVER_MAX_SIZE = 400;
    /**
     * JPEG quality on the 0 to 100 scale passed to Bitmap.compress for covers.
     */
    private static final int COVER_QUALITY = 82;
    /**
     * Content type sent when the file extension maps to no known MIME type.
     */
    private static final String DEFAULT_MIME = "application/octet-stream";

    /**
     * OkHttp applies these timeouts per operation: 20 s to connect, up to 20 min for a single
     * write of the request body, and 2 min for a single read.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build();

    /**
     * At most two uploads run at once; further calls wait in the pool's queue.
     */
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Both callback paths post through this handler, so UploadCallback methods always run on the
     * main thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 上传媒体到 S3 结果回调
     */
    public interface UploadCallback {
        void onSuccess(@NonNull UploadResult result);

        void onError(@NonNull String message);
    }

    /**
     * 上传媒体到 S3
     *
     * @param target    S3 上传信息
     * @param mediaFile 本地文件
     * @param mediaType 媒体类型
     * @param callback  回调
     */
    public static void uploadMedia(@NonNull DirectMediaPrepareResp target,
                                   @NonNull File mediaFile,
                                   @NonNull String mediaType,
                                   @NonNull UploadCallback callback) {
        // uploadMedia returns at once; every network and file step below runs on a pool thread.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so that finally can delete the cover file even when a
                // later step throws.
                File cover = null;
                try {
                    // 1. 校验
                    if (target.upload == null || isEmptyString(target.upload.url) || isEmptyString(target.upload.path)) {
                        // An incomplete target fails before any bytes are sent, and the message
                        // reaches onError.
                        throw new IOException("invalid S3 upload target");
                    }
                    // 2. 上传文件到 S3
                    uploadFile(target.upload.url, mediaFile, mimeTypeOf(mediaFile.getName()));
                    // 3. 上传封面到 S3
                    MediaInfo info = new MediaInfo();
                    // Any other mediaType leaves info at all zeros and cover null, so only the
                    // file is uploaded and coverPath stays empty.
                    if ("img".equals(mediaType)) {
                        info = probeImage(mediaFile);
                        cover = compressImage(mediaFile, info);
                    } else if ("video".equals(mediaType)) {
                        info = probeVideo(mediaFile);
                        cover = compressVideo(mediaFile, info);
                    }
                    // Remains empty unless a cover was produced and uploaded.
                    String coverPath = "";
                    if (cover != null) {
                        // A cover target is required only when a cover exists; the main file has
                        // already been uploaded by this point, but a missing cover target still
                        // reports failure.
                        if (target.cover == null || isEmptyString(target.cover.url) || isEmptyString(target.cover.path)) {
                            throw new IOException("missing S3 cover target");
                        }
                        uploadFile(target.cover.url, cover, "image/jpeg");
                        coverPath = target.cover.path;
                        // fileSize holds the cover's byte count, clamped to int, and stays 0 when
                        // there is no cover.
                        info.fileSize = toIntSize(cover.length());
                    }
                    // 4. 回调通知
                    notifySuccess(callback, new UploadResult(
                            target.upload.path,
                            coverPath,
                            info.width,
                            info.height,
                            info.coverWidth,
                            info.coverHeight,
                            info.fileSize,
                            info.duration
                    ));
                } catch (Exception exception) {
                    // Catches the IOExceptions from checks and HTTP as well as runtime errors from
                    // decoding, so the caller always gets exactly one of onSuccess or onError per
                    // call unless an Error is thrown.
                    notifyFailure(callback, exception);
                } finally {
                    // The cover is a temporary file, so it is removed on success and on failure.
                    if (cover != null && cover.exists()) {
                        // noinspection ResultOfMethodCallIgnored
                        cover.delete();
                    }
                }
            }
        });
    }

    /**
     * 上传文件到 S3
     *
     * @param uploadUrl   上传地址
     * @param file        上传的文件
     * @param contentType 上传的类型
     */
    public static void uploadFile(String uploadUrl, File file, String contentType) throws IOException {
        // 按传入的类型构建请求体
        RequestBody body = RequestBody.create(MediaType.parse(contentType), file);
        // 以 PUT 方式上传到 S3
        Request request = new Request.Builder()
                .url(uploadUrl)
                .put(body)
                .build();
        // execute() blocks this pool thread until the response arrives, and throws IOException on
        // a network failure or a timeout.
        Response response = CLIENT.newCall(request).execute();
        try {
            // Any non-2xx status, for example 403, becomes an IOException whose message carries
            // the code.
            if (!response.isSuccessful()) {
                throw new IOException("S3 upload failed: HTTP " + response.code());
            }
        } finally {
            // Closing in finally releases the connection on both the success path and the error
            // path.
            response.close();
        }
    }

    public static boolean isEmptyString(String value) {
        return isEmpty(value);
    }

    public static String mimeTypeOf(String fileName) {
        return getMimeType(fileName);
    }

    /**
     * Runs the callback on the main thread, after the pool thread has finished its work.
     */
    public static void notifySuccess(final UploadCallback callback, final UploadResult result) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static void notifyFailure(final UploadCallback callback, Exception exception) {
        notifyError(callback, exception);
    }

    public static String getMimeType(String fileName) {
        // The extension is lowercased because the MIME map is keyed in lower case: "clip.MP4"
        // gives "MP4", which is looked up as "mp4" and maps to "video/mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase(Locale.US));
        // An unknown extension, such as "notes.xyz", falls back to application/octet-stream.
        return isEmpty(type) ? DEFAULT_MIME : type;
    }

    public static MediaInfo probeImage(File file) {
        return probeImageSize(file);
    }

    public static File compressImage(File file, MediaInfo info) throws IOException {
        return decodeImage(file, info);
    }

    public static MediaInfo probeVideo(File file) {
        return probeVideoSize(file);
    }

    public static File compressVideo(File file, MediaInfo info) throws IOException {
        return extractVideoFrame(file, info);
    }

    public static MediaInfo probeImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        MediaInfo info = new MediaInfo();
        // BitmapFactory sets outWidth and outHeight to -1 when the file cannot be decoded; the
        // clamp turns that into 0.
        info.width = Math.max(0, options.outWidth);
        info.height = Math.max(0, options.outHeight);
        return info;
    }

    public static File decodeImage(File source, MediaInfo info) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // First pass reads only the bounds, so that the second pass can pick a sample size before
        // any pixels are loaded.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 4000x3000 photo gets a sample size of 8 and decodes at 500x375; saveCover then scales
        // this to 400x300.
        options.inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight, 800);
        options.inJustDecodeBounds = false;
        // Returns null for an undecodable file; saveCover then uses a 1x1 placeholder.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        return saveCover(bitmap, info);
    }

    public static MediaInfo probeVideoSize(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or an unreadable file throws here; probeVideoSize does not catch it, so
            // uploadMedia reports the error after the main file has already been uploaded.
            retriever.setDataSource(file.getAbsolutePath());
            MediaInfo info = new MediaInfo();
            // Missing metadata is null, which parseIntSafe turns into 0.
            info.width = parseIntSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseIntSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Metadata gives milliseconds; integer division gives whole seconds with a floor of 1,
            // so 2500 ms gives 2, 400 ms gives 1, and a missing value gives 1.
            info.duration = Math.max(1, parseIntSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            return info;
        } finally {
            releaseRetriever(retriever);
        }
    }

    public static File extractVideoFrame(File file, MediaInfo info) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // Takes the sync frame closest to the start; any failure is swallowed and leaves
            // bitmap null, so saveCover writes a 1x1 placeholder cover.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception ignored) {
        } finally {
            releaseRetriever(retriever);
        }
        return saveCover(bitmap, info);
    }

    public static Bitmap scaleBitmap(Bitmap source, int maxWidth) {
        // Returns the same object when no scaling is needed; saveCover relies on this identity to
        // avoid recycling one bitmap twice.
        if (source.getWidth() <= maxWidth || source.getWidth() <= 0) {
            return source;
        }
        int width = maxWidth;
        // A 1080x1920 frame scaled to width 400 gets height round(1920*400/1080) = 711; the floor
        // of 1 keeps very wide images at least one pixel tall.
        int height = Math.max(1, Math.round((float) source.getHeight() * maxWidth / source.getWidth()));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static int parseIntSafe(String value) {
        try {
            // Integer.parseInt throws for null, blank or non-numeric text, so every such input
            // yields 0.
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static int clampToInt(long value) {
        // Clamps into [0, Integer.MAX_VALUE]: a 3,000,000,000-byte size becomes 2147483647, and a
        // negative size becomes 0.
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, value));
    }

    public static int calculateSampleSize(int width, int height, int maxSize) {
        int sampleSize = 1;
        // Doubles until both sides fit within maxSize: 1000x600 with a limit of 800 gives 2, for
        // 500x300. Zero or negative sizes return 1 at once.
        while (width / sampleSize > maxSize || height / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static File saveCover(Bitmap source, MediaInfo info) throws IOException {
        // A null source is replaced by a 1x1 bitmap, so a cover file is produced even when
        // decoding failed.
        Bitmap bitmap = source == null
                ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                : source;
        Bitmap cover = scaleBitmap(bitmap, COVER_MAX_SIZE);
        info.coverWidth = cover.getWidth();
        info.coverHeight = cover.getHeight();
        // Creates a new file in the default temp directory on each call; uploadMedia deletes it
        // after use.
        File file = File.createTempFile("tio-s3-cover-", ".jpg");
        FileOutputStream stream = new FileOutputStream(file);
        try {
            // compress returns false when the bitmap cannot be encoded; that is turned into an
            // IOException.
            if (!cover.compress(Bitmap.CompressFormat.JPEG, COVER_QUALITY, stream)) {
                throw new IOException("unable to create media cover");
            }
        } finally {
            stream.close();
            // Recycles the scaled copy only when it is a distinct bitmap, then the source, even if
            // compress threw; callers must not use the bitmap they passed in after this call.
            if (cover != bitmap) {
                cover.recycle();
            }
            bitmap.recycle();
        }
        return file;
    }

    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    public static int toIntSize(long size) {
        return clampToInt(size);
    }

    public static boolean isEmpty(String value) {
        // Text that is only whitespace counts as empty.
        return value == null || value.trim().length() == 0;
    }

    public static void notifyError(final UploadCallback callback, Exception exception) {
        // A null exception or a blank message falls back to the generic text, so onError never
        // receives an empty string.
        String message = exception == null || isEmpty(exception.getMessage())
                ? "S3 upload failed"
                : exception.getMessage();
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }

    /**
     * 上传结果
     */
    public static final class UploadResult {
        /**
         * Taken from target.upload.path; coverPath is empty when no cover was uploaded, and
         * duration is in whole seconds.
         */
        public final String path;
        public final String coverPath;
        public final int width;
        public final int height;
        public final int coverWidth;
        public final int coverHeight;
        public final int fileSize;
        public final int duration;

        public UploadResult(
                String path,
                String coverPath,
                int width,
                int height,
                int coverWidth,
                int coverHeight,
                int fileSize,
                int duration) {
            this.path = path;
            this.coverPath = coverPath;
            this.width = width;
            this.height = height;
            this.coverWidth = coverWidth;
            this.coverHeight = coverHeight;
            this.fileSize = fileSize;
            this.duration = duration;
        }
    }

    /**
     * 媒体信息
     */
    public static final class MediaInfo {
        /**
         * Mutable holder filled in stages: the probe sets width, height and duration, saveCover
         * sets the cover size, and uploadMedia sets fileSize.
         */
        public int width;
        public int height;
        public int coverWidth;
        public int coverHeight;
        public int fileSize;
        public int duration;
    }
}
