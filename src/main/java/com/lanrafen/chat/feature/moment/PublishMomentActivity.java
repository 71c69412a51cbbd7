/*
 * Lets the user write text and pick up to 9 local images, then publishes them as one moment.
 * selectedImages holds local file paths. The preview adapter shares that same list, so adding to
 * it and calling notifyDataSetChanged is how the grid updates. Publishing is a chain: submit
 * checks the input, uploadImages uploads one path at a time and collects the returned URLs in
 * uploadedUrls, and publishMoment runs only after the last upload. On success the screen sets
 * RESULT_OK and finishes, which the feed screen takes as its cue to refresh.
 */
package com.lanrafen.chat.feature.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.moment.adapter.MomentImageAdapter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.MomentPublishReq;
import com.nortanex.httpclient.model.request.UploadCommonFileReq;
import com.nortanex.httpclient.model.response.UploadCommonFileResp;

import java.util.ArrayList;
import java.util.List;

import app.net.PhotoOptions;
import app.net.PhotoPickerBuilder;
import app.net.ProgressUtil;
import app.net.ResponseCallback;
import app.net.ToastUtil2;

/**
 * 发布朋友圈页面。
 */
public class PublishMomentActivity extends TioActivity {
    private EditText contentInput;
    private RecyclerView imageList;
    private LinearLayout addImageButton;
    /**
     * Local paths in the order they were picked, never more than 9. The preview adapter holds this
     * same list.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Server URLs in the same order as selectedImages. It is filled one URL at a time during
     * upload.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private SelectedImageAdapter imageAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_moment);

        initTitleBar();
        initViews();
    }

    /**
     * 右上角“发布”按钮事件。
     */
    private void initTitleBar() {
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.publish_moment));
        titleBar.getTvRight().setVisibility(View.VISIBLE);
        titleBar.getTvRight().setText(getString(R.string.publish));
        titleBar.getTvRight().setOnClickListener(this::onPublishClick);
    }

    /**
     * 初始化内容输入框、已选图片列表和添加图片入口。
     */
    private void initViews() {
        contentInput = findViewById(R.id.et_content);
        imageList = findViewById(R.id.rv_selected_images);
        addImageButton = findViewById(R.id.ll_add_image);

        // 已选择图片列表，不涉及网络，纯本地状态。
        imageAdapter = new SelectedImageAdapter(selectedImages);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setAdapter(imageAdapter);

        // 添加图片
        addImageButton.setOnClickListener(this::onAddImageClick);
    }

    /**
     * 打开多图选择器。
     */
    private void onAddImageClick(View view) {
        openImagePicker();
    }

    /**
     * 点击发布。
     */
    private void onPublishClick(View view) {
        submit();
    }

    /**
     * 打开相册选择页面，最多选到 9 张。
     */
    private void openImagePicker() {
        // Asks the picker only for the space that is left. For example, with 7 images already
        // selected it allows 2 more.
        int maxCount = 9 - selectedImages.size();
        if (maxCount <= 0) {
            ToastUtil2.show(getString(R.string.max_select_images));
            return;
        }

        PhotoPickerBuilder.create(this, false, true, PhotoOptions.createDefault())
                .setAuthority("com.imdemo.app.fileprovider")
                .setShowVideo(false)
                .setShowGif(false)
                .setMaxCount(maxCount)
                .start(200);
    }

    /**
     * 点击发布后的总控：先校验输入，再上传图片，最后统一调用发布接口。
     */
    private void submit() {
        // 表单校验 start
        String content = contentInput.getText().toString().trim();
        // A post needs text or at least one image. Either one alone is enough.
        if (TextUtils.isEmpty(content) && selectedImages.isEmpty()) {
            ToastUtil2.show(getString(R.string.input_content_or_choose_image));
            return;
        }
        // 表单校验 end

        if (!selectedImages.isEmpty()) {
            ProgressUtil.show(this, getString(R.string.uploading));
            // 先逐张上传图片，全部完成后再发布
            uploadedUrls.clear();
            // uploadedUrls is cleared first, so a retry after a failed upload starts again at
            // index 0 and does not keep URLs from the last attempt.
            uploadImages(0, content);
        } else {
            // Text-only posts send an empty media string.
            publishMoment(content, "");
        }

    }

    /**
     * 逐张上传图片，全部上传完成后发布。
     */
    private void uploadImages(int index, String content) {
        // 递归上传 start
        if (index >= selectedImages.size()) {
            // 全部上传完成，拼接 mediaUrls
            StringBuilder mediaUrls = new StringBuilder();
            // Joins the URLs with commas and no spaces. For example, two uploads give "u1,u2".
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (i > 0) {
                    mediaUrls.append(",");
                }
                mediaUrls.append(uploadedUrls.get(i));
            }
            // The upload progress is closed before publishMoment opens its own progress dialog.
            ProgressUtil.dismiss();
            // 发布
            publishMoment(content, mediaUrls.toString());
            return;
        }
        // 递归上传 end

        // 调取上传接口
        new UploadCommonFileReq(selectedImages.get(index)).setCancelTag(this).upload(new ResponseCallback<UploadCommonFileResp>() {
            // Each success uploads the next index, so uploads run one after another and the URLs
            // keep the order of selection.
            @Override
            public void onSuccess(UploadCommonFileResp data) {
                // 收集上传返回的地址
                uploadedUrls.add(data.getUrl());
                // 递归
                uploadImages(index + 1, content);
            }

            @Override
            public void onFailure(String msg) {
                // A failure stops the chain. Later images are not uploaded and nothing is
                // published.
                ProgressUtil.dismiss();
                ToastUtil2.show(getString(R.string.image_upload_failed, msg));
            }
        });
    }

    /**
     * 调用发布朋友圈接口。
     *
     * @param content   内容
     * @param mediaUrls 多条url，用英文逗号分割
     */
    private void publishMoment(String content, String mediaUrls) {
        ProgressUtil.show(this, getString(R.string.publishing));
        new MomentPublishReq(content, mediaUrls).setCancelTag(this).post(new ResponseCallback<Long>() {
            @Override
            public void onSuccess(Long data) {
                ProgressUtil.dismiss();
                ToastUtil2.show(getString(R.string.publish_success));
                // RESULT_OK tells the feed screen that started this one to reload its list.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ProgressUtil.dismiss();
                ToastUtil2.show(msg);
            }
        });
    }

    /**
     * 当前已选图数量达到 9 张后隐藏“+”按钮。
     */
    private void updateAddButtonVisibility() {
        // Called after new picks. The "+" button hides at exactly 9 images.
        addImageButton.setVisibility(selectedImages.size() >= 9 ? View.GONE : View.VISIBLE);
    }

    /**
     * 接收相册选择结果，拿到图片本地路径，并刷新已选图片区域。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loop below stops adding at 9, even if the picker returned more than the space left.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null) {
                return;
            }
            for (Photo p : photos) {
                if (selectedImages.size() < 9) {
                    selectedImages.add(p.path);
                }
            }
            // A full redraw is needed because several paths can be added at once.
            imageAdapter.notifyDataSetChanged();
            updateAddButtonVisibility();
        }
    }

    /**
     * 已选图片预览适配器。
     */
    private static class SelectedImageAdapter extends RecyclerView.Adapter<MomentImageAdapter.ImageViewHolder> {
        /**
         * This is the same list object as selectedImages, not a copy. Changes to it only show
         * after the activity notifies the adapter.
         */
        private final List<String> images;

        public SelectedImageAdapter(List<String> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public MomentImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_image, parent, false);

            // 预览项为正方形，边长为父容器宽度的三分之一。
            int w = parent.getWidth() / 3;
            // Square tiles one third of the parent's width, to match the three-column grid.
            // Inflated params are resized, and missing ones are created.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(w, w);
            } else {
                layoutParams.width = w;
                layoutParams.height = w;
            }
            view.setLayoutParams(layoutParams);
            return new MomentImageAdapter.ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MomentImageAdapter.ImageViewHolder viewHolder, int position) {
            // 预览本地图片路径。
            viewHolder.imageView.setImageUrl("file://" + images.get(position));
            viewHolder.imageView.setRoundRadius(4.0F);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
