/*
 * Lets the user view and submit real-name verification, which consists of a name, an ID card
 * number and two ID card photos. On create it fetches the user's existing record, and applyInfo
 * copies it into recordId, status and the two image URLs. isEditable and refreshButtons use that
 * state to decide which inputs and which button label apply. Tapping an image opens an album
 * picker with a request code, and onActivityResult uploads the chosen file and stores the returned
 * URL for that side. submit validates the fields locally, then posts either a new record or an
 * update to recordId.
 */
package com.lanrafen.chat.feature.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioRealnameAuthActivityBinding;
import com.nortanex.androidutils.page.easy.EasyActivity;
import com.nortanex.httpclient.model.request.RealnameMyReq;
import com.nortanex.httpclient.model.request.RealnameSubmitReq;
import com.nortanex.httpclient.model.request.RealnameUpdateReq;
import com.nortanex.httpclient.model.request.UploadCommonFileReq;
import com.nortanex.httpclient.model.response.RealnameInfoResp;
import com.nortanex.httpclient.model.response.UploadCommonFileResp;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import app.net.ClickUtils;
import app.net.PhotoImageEngine;
import app.net.PhotoPicker;
import app.net.ResponseCallback;

public class RealnameAuthActivity extends EasyActivity<TioRealnameAuthActivityBinding> {
    /**
     * Accepts either exactly 15 digits, or 17 digits followed by a digit or an X in either case.
     * For example, "12345678901234567X" matches the second form, while a 16-digit string fails
     * both forms.
     */
    public static final Pattern ID_CARD_PATTERN =
            Pattern.compile("(^\\d{15}$)|(^\\d{17}(\\d|X|x)$)");

    /**
     * Null means no record exists yet. It decides both editability and whether submit creates or
     * updates a record.
     */
    public Integer recordId;
    /**
     * getStatusText maps 0 to unsubmitted, 1 to pending, 2 to approved and 3 to rejected.
     */
    public Integer status;
    /**
     * Set either from the loaded record or from a successful upload, and submit refuses to run
     * while either URL is empty.
     */
    public String frontImageUrl;
    public String backImageUrl;

    @Override
    public int getContentViewId() {
        return R.layout.tio_realname_auth_activity;
    }

    @NonNull
    @Override
    public View getContentRootView() {
        return binding.contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.titleBar.getIvBack().setOnClickListener(this::onBackClick);
        binding.frontImage.setOnClickListener(this::onPickFrontClick);
        binding.backImage.setOnClickListener(this::onPickBackClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);

        loadInfo();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPickFrontClick(View view) {
        // The check runs before the picker opens, so photos of a read-only record cannot be
        // replaced.
        if (!isEditable()) {
            ToastUtils.showShort(getString(R.string.realname_readonly_tip));
            return;
        }
        // 9001: front side of the ID card
        pickPhoto(9001);
    }

    private void onPickBackClick(View view) {
        if (!isEditable()) {
            ToastUtils.showShort(getString(R.string.realname_readonly_tip));
            return;
        }
        // 9002: back side of the ID card
        pickPhoto(9002);
    }

    private void onSubmitClick(View view) {
        if (!ClickUtils.isValidClick(view)) return;
        submit();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RealnameAuthActivity.class));
    }

    /**
     * Null data, or a record without an id, resets the page to the blank, editable state. The name
     * and ID inputs keep whatever text they already had.
     */
    public final void applyInfo(@Nullable RealnameInfoResp data) {
        if (data == null || data.getId() == null) {
            recordId = null;
            status = 0;
            frontImageUrl = "";
            backImageUrl = "";
            binding.statusText.setText(getString(R.string.realname_status_unsubmitted));
            binding.noteText.setText("");
            refreshButtons();
            return;
        }

        recordId = data.getId();
        // A missing status is treated as 0, which means unsubmitted.
        status = data.getStatus() == null ? 0 : data.getStatus();
        frontImageUrl = data.getIdcardFrontUrl();
        backImageUrl = data.getIdcardBackUrl();

        binding.nameInput.setText(data.getName() == null ? "" : data.getName());
        binding.idCardInput.setText(data.getCardno() == null ? "" : data.getCardno());
        // An image is loaded only when its URL is non-empty, so an empty URL leaves that view
        // unchanged.
        if (!TextUtils.isEmpty(frontImageUrl)) {
            binding.frontImage.load(frontImageUrl);
        }
        if (!TextUtils.isEmpty(backImageUrl)) {
            binding.backImage.load(backImageUrl);
        }
        binding.statusText.setText(getStatusText(status));
        // The note is shown only when the review remark is non-empty, formatted as the note label,
        // a full-width colon and then the remark.
        binding.noteText.setText(TextUtils.isEmpty(data.getReviewRemark()) ? ""
                : String.format(Locale.getDefault(), "%s：%s", getString(R.string.realname_note), data.getReviewRemark()));
        refreshButtons();
    }

    public final boolean isEditable() {
        // && binds tighter than ||, so a null recordId alone makes the page editable. Otherwise
        // only status 3 does. For example, recordId 5 with status 1 gives false.
        return recordId == null || status != null && status == 3;
    }

    public final String getStatusText(Integer status) {
        if (status == null || status == 0) return getString(R.string.realname_status_unsubmitted);
        if (status == 1) return getString(R.string.realname_status_pending);
        if (status == 2) return getString(R.string.realname_status_approved);
        if (status == 3) return getString(R.string.realname_status_rejected);
        // Unknown codes fall back to the unsubmitted text.
        return getString(R.string.realname_status_unsubmitted);
    }

    public final void loadInfo() {
        RealnameMyReq req = new RealnameMyReq();
        req.setCancelTag(this);
        req.get(new ResponseCallback<RealnameInfoResp>() {
            @Override
            public void onFailure(String msg) {
                // A record may exist, so the failure is shown and submit stays off rather than
                // creating a second record.
                ToastUtils.showShort(msg);
                binding.submitButton.setEnabled(false);
            }

            @Override
            public void onSuccess(RealnameInfoResp data) {
                // Null data is passed on as well, and applyInfo turns it into the blank state.
                applyInfo(data);
            }
        });
    }

    /**
     * Allows a single image with no video or GIF and hides the puzzle and clean menus. The request
     * code comes back in onActivityResult to tell which side was picked.
     */
    public final void pickPhoto(int requestCode) {
        PhotoPicker.createAlbum(this, false, true, PhotoImageEngine.getInstance())
                .setFileProviderAuthority("com.imdemo.app.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .setVideo(false)
                .setGif(false)
                .start(requestCode);
    }

    public final void submit() {
        if (!isEditable()) {
            ToastUtils.showShort(getString(R.string.realname_readonly_tip));
            return;
        }

        // Trimming makes input that is only whitespace count as empty.
        String realName = binding.nameInput.getText().toString().trim();
        String idCard = binding.idCardInput.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort(getString(R.string.realname_name_required));
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showShort(getString(R.string.realname_cardno_required));
            return;
        }
        // Checks run in order and stop at the first failure, so only one toast is shown per tap.
        if (!ID_CARD_PATTERN.matcher(idCard).matches()) {
            ToastUtils.showShort(getString(R.string.realname_cardno_invalid));
            return;
        }
        if (TextUtils.isEmpty(frontImageUrl)) {
            ToastUtils.showShort(getString(R.string.realname_front_required));
            return;
        }
        if (TextUtils.isEmpty(backImageUrl)) {
            ToastUtils.showShort(getString(R.string.realname_back_required));
            return;
        }

        // The button stays disabled while the request is in flight to prevent duplicate posts. It
        // is re-enabled only on failure, because success finishes the activity.
        binding.submitButton.setEnabled(false);
        ResponseCallback<Void> callback = new ResponseCallback<Void>() {
            @Override
            public void onFailure(String msg) {
                binding.submitButton.setEnabled(true);
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(Void data) {
                ToastUtils.showShort(getString(R.string.set_success));
                finish();
            }
        };
        // With no record a new one is created; otherwise the update carries recordId, which is
        // also the path for resubmitting a rejected record.
        if (recordId == null) {
            RealnameSubmitReq req = new RealnameSubmitReq(realName, idCard, frontImageUrl, backImageUrl);
            req.setCancelTag(this);
            req.post(callback);
        } else {
            RealnameUpdateReq req = new RealnameUpdateReq(recordId, realName, idCard, frontImageUrl, backImageUrl);
            req.setCancelTag(this);
            req.post(callback);
        }
    }

    public final void refreshButtons() {
        boolean editable = isEditable();
        binding.nameInput.setEnabled(editable);
        binding.idCardInput.setEnabled(editable);
        binding.submitButton.setEnabled(editable);
        // The label is "submit" when there is no record and "resubmit" for status 3. Any other
        // status shows "update", although isEditable has already disabled the button in that case.
        if (recordId == null) {
            binding.submitButton.setText(R.string.realname_submit);
        } else if (status != null && status == 3) {
            binding.submitButton.setText(R.string.realname_resubmit);
        } else {
            binding.submitButton.setText(R.string.realname_update);
        }
    }

    /**
     * The stored URL changes only after a successful upload, so a failed upload keeps the previous
     * image and URL.
     */
    public final void uploadImage(String path, boolean front) {
        ToastUtils.showShort(getString(R.string.shangchuanzhong));
        UploadCommonFileReq req = new UploadCommonFileReq(path);
        req.setCancelTag(this);
        req.upload(new ResponseCallback<UploadCommonFileResp>() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(getString(R.string.image_upload_failed, msg));
            }

            @Override
            public void onSuccess(UploadCommonFileResp data) {
                // A null response or an empty URL is reported as a failure and leaves the stored
                // URL untouched.
                String url = data == null ? "" : data.getUrl();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(getString(R.string.image_upload_failed, "url empty"));
                    return;
                }
                if (front) {
                    frontImageUrl = url;
                    binding.frontImage.load(url);
                } else {
                    backImageUrl = url;
                    binding.backImage.load(url);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode != 9001 && requestCode != 9002) {
            return;
        }
        // The picker returns its selection under this key. Only the first photo is used, because
        // the count was set to 1.
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null || photos.isEmpty()) return;
        // Request code 9001 gives front = true, and 9002 gives front = false.
        uploadImage(photos.get(0).path, requestCode == 9001);
    }
}
