/*
 * Sends a local media file, or location data, to one or more chats and keeps a shared count of
 * chats still in flight. For a file, each chat runs three steps: a prepare request, an upload
 * through MediaUtils with the prepared data, then a complete request carrying the upload result
 * and the same client message id. Every end of that chain, success or failure, lands in
 * onUploadFinished, which lowers the count. Location sends lower it in onFinish instead. When the
 * count reaches zero or below, the loading dialog closes and a SessionActivity host is told the
 * upload is complete.
 */
package app.net;

import android.app.Activity;

import com.imdemo.app.R;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.DirectMediaCompleteReq;
import com.nortanex.httpclient.model.request.DirectMediaPrepareReq;
import com.nortanex.httpclient.model.request.UploadLocationReq;
import com.nortanex.httpclient.model.response.DirectMediaPrepareResp;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MediaUploader extends UploadPresenter {
    /**
     * Counts chats whose send has started but not finished. It is raised before requests go out
     * and lowered once per finished chat, each change under the object's lock.
     */
    public volatile int pendingCount;

    public MediaUploader(UploadView sessionView) {
        super(new UploadModel(false), sessionView);
    }

    /**
     * Both nested callbacks use this to end one chat's send with an error.
     */
    public static void reportResult(MediaUploader uploader, String error) {
        uploader.onUploadFinished(error);
    }

    /**
     * UploadResultHandler calls this after the file upload succeeds, to start the complete step.
     */
    public static void completeUpload(MediaUploader uploader,
                                      String accountId,
                                      File file,
                                      String mediaType,
                                      String clientMsgId,
                                      DirectMediaPrepareResp prepareResp,
                                      MediaUtils.UploadResult uploadResult) {
        uploader.sendCompleteRequest(accountId, file, mediaType, clientMsgId, prepareResp, uploadResult);
    }

    public static void closeDialog(MediaUploader uploader) {
        uploader.dismissDialog();
    }

    public static void notifySession(MediaUploader uploader) {
        uploader.finishSession();
    }

    /**
     * Reads under the same lock as decrementCount and addPendingCount.
     */
    public synchronized int getCount() {
        return pendingCount;
    }

    public void sendImages(List<String> accountIds, String localPath) {
        uploadFiles(accountIds, localPath, "img");
    }

    public void sendFiles(List<String> accountIds, String localPath) {
        uploadFiles(accountIds, localPath, "file");
    }

    public void sendVideos(List<String> accountIds, String localPath) {
        uploadFiles(accountIds, localPath, "video");
    }

    /** A video goes as video; a GIF or a photo as an image. */
    public void uploadMedia(List<String> accountIds, String localPath) {
        // Anything MediaTypes does not report as video is sent with the type img.
        if (MediaTypes.isVideo(localPath)) {
            sendVideos(accountIds, localPath);
        } else {
            sendImages(accountIds, localPath);
        }
    }

    /**
     * The count grows by one per chat before any request starts, so an early finish cannot take
     * it to zero while other chats are still queued.
     */
    public final void uploadFiles(List<String> accountIds, String localPath, String mediaType) {
        // A null or empty chat list only shows a prompt. The count stays untouched and no dialog
        // opens.
        if (accountIds == null || accountIds.isEmpty()) {
            ToastUtil2.show("请选择聊天");
            return;
        }

        // Adds to the count of an earlier batch still running, so both finish before the dialog closes.
        addPendingCount(accountIds.size());
        showUploadingToast();
        // One File object is shared by every chat's request chain.
        File file = new File(localPath);
        for (String accountId : accountIds) {
            uploadFile(accountId, file, mediaType);
        }
    }

    public final void uploadFile(String accountId, File file, String mediaType) {
        // A missing, non-regular or empty file ends this chat at once with an error. This still
        // lowers the count, so the dialog can close.
        if (!file.isFile() || file.length() <= 0L) {
            onUploadFinished("文件不存在或为空");
            return;
        }

        // A fresh id for each chat is sent in both the prepare and the complete request, tying the
        // two together.
        String clientMsgId = UUID.randomUUID().toString();
        BaseReq request = new DirectMediaPrepareReq(
                accountId,
                mediaType,
                file.getName(),
                file.length(),
                clientMsgId
        );
        // Tags each request with this uploader so they can be cancelled together by that tag.
        request.setCancelTag(this);

        // The callback keeps the file, type, chat and message id that the upload and complete
        // steps need later.
        request.post(new PrepareCallback(this, file, mediaType, accountId, clientMsgId));
    }

    public final void sendCompleteRequest(String accountId,
                                          File file,
                                          String mediaType,
                                          String clientMsgId,
                                          DirectMediaPrepareResp prepareResp,
                                          MediaUtils.UploadResult uploadResult) {
        // Combines the upload key from the prepare response with the path, size and media details
        // from the upload. The cover key falls back to an empty string when no cover was prepared.
        BaseReq request = new DirectMediaCompleteReq(
                accountId,
                mediaType,
                prepareResp.upload.key,
                uploadResult.path,
                file.getName(),
                file.length(),
                uploadResult.width,
                uploadResult.height,
                uploadResult.duration,
                prepareResp.cover != null ? prepareResp.cover.key : "",
                uploadResult.coverPath,
                MediaUtils.getMimeType(file.getName()),
                clientMsgId,
                prepareResp.token
        );
        request.setCancelTag(this);

        request.post(new ResponseCallback<String>() {
            @Override
            public void onFailure(String error) {
                // Both outcomes end this chat's send, and only a failure carries a message.
                onUploadFinished(error);
            }

            @Override
            public void onSuccess(String unused) {
                onUploadFinished(null);
            }
        });
    }

    public final void onUploadFinished(String error) {
        // Blank messages are not shown, so onUploadFinished(null) counts a success silently.
        if (error != null && error.trim().length() > 0) {
            LogHelper.e("chat media upload failed: " + error);
            ToastUtil2.show(error);
        }

        // Example: three chats give a count of 3. Finishes take it to 2 and then 1, which keep the
        // dialog open, and the third finish takes it to 0 and closes it.
        decrementCount();
        if (getCount() <= 0) {
            dismissDialog();
            finishSession();
        }
    }

    public synchronized void decrementCount() {
        pendingCount--;
    }

    public synchronized void addPendingCount(int count) {
        pendingCount += count;
    }

    /**
     * Sends location data to each chat with one upload request per chat, sharing the pending count
     * with file sends.
     */
    public void uploadLocations(List<String> accountIds, String destination, String mediaType, String mediaUrl, String mediaKey) {
        if (accountIds == null || accountIds.isEmpty()) {
            ToastUtil2.show("请选择聊天");
            return;
        }

        addPendingCount(accountIds.size());
        showUploadingToast();
        for (String accountId : accountIds) {
            BaseReq request = new UploadLocationReq(accountId, destination, mediaType, mediaUrl, mediaKey);
            request.setCancelTag(this);
            // Unlike file sends, the count drops in onFinish, not in the success or failure
            // handlers.
            request.upload(new ResponseCallback<String>() {
                @Override
                public void onProgress(Progress progress) {
                    super.onProgress(progress);
                    LogHelper.e("location upload progress: " + progress);
                }

                @Override
                public void onRequestStart(Request<BaseResp<String>, ? extends Request> request) {
                    super.onRequestStart(request);
                    LogHelper.e("location upload started");
                }

                @Override
                public void onFailure(String error) {
                    // A failure shows a toast here but leaves the count alone, because onFinish
                    // handles it.
                    ToastUtil2.show("error:" + error);
                }

                @Override
                public void onSuccess(String response) {
                    LogHelper.e("location upload complete");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    decrementCount();
                    // Uses the same close step as onUploadFinished: at zero or below, the dialog
                    // closes and the session is notified.
                    if (getCount() <= 0) {
                        dismissDialog();
                        finishSession();
                    }
                }
            });
        }
    }

    public final void showUploadingToast() {
        // Without an activity nothing is shown, though the count has already been raised.
        Activity activity = getView().getActivity();
        if (activity != null) {
            LoadingHelper.show(activity, activity.getString(R.string.shangchuanzhong));
        }
    }

    public final void dismissDialog() {
        LoadingHelper.dismiss();
    }

    public final void finishSession() {
        Activity activity = getView().getActivity();
        // Hosts other than SessionActivity get no completion call.
        if (activity instanceof SessionActivity) {
            ((SessionActivity) activity).onMediaUploadComplete();
        }
    }

    /**
     * Step one of a file send. The chat's accountId is passed on to the complete
     * request.
     */
    public static class PrepareCallback extends ResponseCallback<DirectMediaPrepareResp> {
        /**
         * These fields pass unchanged to UploadResultHandler and then into the complete request.
         */
        public final MediaUploader uploader;
        public final File file;
        public final String mediaType;
        public final String accountId;
        public final String clientMsgId;

        public PrepareCallback(MediaUploader uploader,
                               File file,
                               String mediaType,
                               String accountId,
                               String clientMsgId) {
            this.uploader = uploader;
            this.file = file;
            this.mediaType = mediaType;
            this.accountId = accountId;
            this.clientMsgId = clientMsgId;
        }

        @Override
        public void onFailure(String error) {
            reportResult(uploader, error);
        }

        @Override
        public void onSuccess(DirectMediaPrepareResp data) {
            // A null response, or one with enabled false, ends this chat with the server's reason,
            // or with a fixed message when no reason is given.
            if (data == null || !data.enabled) {
                reportResult(uploader, data == null || data.reason == null
                        ? "Direct media upload is unavailable"
                        : data.reason);
                return;
            }

            // The handler keeps this callback and the prepare data, since the complete request
            // needs both.
            MediaUtils.uploadMedia(data, file, mediaType, new UploadResultHandler(this, data));
        }
    }

    public static class UploadResultHandler implements MediaUtils.UploadCallback {
        public final PrepareCallback prepareCallback;
        public final DirectMediaPrepareResp data;

        public UploadResultHandler(PrepareCallback prepareCallback, DirectMediaPrepareResp data) {
            this.prepareCallback = prepareCallback;
            this.data = data;
        }

        @Override
        public void onSuccess(MediaUtils.UploadResult result) {
            // Success moves on to the complete request, which reports back through
            // onUploadFinished.
            completeUpload(
                    prepareCallback.uploader,
                    prepareCallback.accountId,
                    prepareCallback.file,
                    prepareCallback.mediaType,
                    prepareCallback.clientMsgId,
                    data,
                    result
            );
        }

        @Override
        public void onError(String error) {
            // An upload error ends this chat without sending a complete request.
            reportResult(prepareCallback.uploader, error);
        }
    }
}
