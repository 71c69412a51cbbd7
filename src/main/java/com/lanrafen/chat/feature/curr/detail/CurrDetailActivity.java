/*
 * Shows the current user's profile and lets the user edit the nickname, signature, sex and avatar.
 * The presenter reloads the profile on every onStart and hands it to showUserInfo. showUserInfo
 * fills the views and rebinds the row click handlers to that data. Each editor is a dialog whose
 * listener sends an update request tagged with this activity, then reloads through the presenter
 * after success. Changing the avatar is a chain: action sheet, picker result 1333, UCrop crop into
 * cropUri, then upload of that file.
 */
package com.lanrafen.chat.feature.curr.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.imdemo.app.R;
import com.lanrafen.chat.databinding.TioCurrInfoActivityBinding;
import com.lanrafen.chat.feature.account.pwd.ModifyPwdActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.UpdateAvatarReq;
import com.nortanex.httpclient.model.request.UpdateSexReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.qrcode.feature.qrcode_my.MyQRCodeActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import app.net.ActionSheet;
import app.net.AppConfig;
import app.net.CurrDetailPresenter;
import app.net.CurrInfoView;
import app.net.InputDialog;
import app.net.LogHelper;
import app.net.MediaTypes;
import app.net.StringFormatter;
import app.net.ResponseCallback;
import app.net.SexSelectDialog;

/**
 * 当前用户信息页面
 */
public class CurrDetailActivity extends TioActivity implements CurrInfoView {
    /**
     * Created in onCreate and detached in onDestroy. The dialog callbacks reach it through
     * getPresenter and call refresh to redraw the page after an update.
     */
    public CurrDetailPresenter presenter;
    public TioCurrInfoActivityBinding binding;
    /**
     * Points to one fixed file in the cache directory, so each crop overwrites the previous one.
     * UCrop writes its output here, and handleCropResult uploads from this path.
     */
    public Uri cropUri;

    /**
     * 打开
     *
     * @param context Context
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CurrDetailActivity.class));
    }

    /**
     * Static entry point used by SexPickListener to send the chosen sex through this activity's
     * request.
     */
    public static void changeSex(CurrDetailActivity activity, String sex) {
        activity.updateSex(sex);
    }

    public static CurrDetailPresenter getPresenter(CurrDetailActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.tio_curr_info_activity);
        binding.titleBar.setTitle(getString(R.string.person_info));

        presenter = new CurrDetailPresenter(this);

        cropUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart reloads the profile on first display. It also reloads whenever the
        // user returns from another screen, such as the password or QR code pages.
        presenter.refresh();
    }

    @Override
    public void showUserInfo(UserCurrResp userCurrResp) {

        // The visibility of the extra row is decided again on every showUserInfo call, so a change
        // to the switch applies on the next refresh.
        if (AppConfig.FeatureSwitches.showExtraRow()) {
            binding.extraRow.setVisibility(View.VISIBLE);
        } else {
            binding.extraRow.setVisibility(View.GONE);
        }

        // 头像
        binding.ivAvatar.loadUrl(userCurrResp.avatar);

        // 昵称
        binding.tvNick.setText(StringFormatter.format(userCurrResp.nick));

        // 性别
        binding.tvSex.setText(StringFormatter.format(userCurrResp.getSex()));

        // 个性签名
        binding.tvSign.setText(StringFormatter.format(userCurrResp.sign));

        // 地区
        binding.tvRegion.setText(StringFormatter.format(userCurrResp.getRegion()));

        // 邮箱
        binding.tvEmail.setText(StringFormatter.format(userCurrResp.email));

        // 手机号
        binding.tvPhone.setText(StringFormatter.format(userCurrResp.phone));

        // 配置点击回调
        binding.rlModifyPwd.setOnClickListener(this::openModifyPwd);
        // These lambdas capture the userCurrResp just loaded, so the dialogs open pre-filled with
        // the latest profile. Rebinding on every refresh keeps those defaults current.
        binding.rlNick.setOnClickListener(v -> showNickDialog(userCurrResp, v));
        binding.rlSign.setOnClickListener(v -> showSignDialog(userCurrResp, v));
        binding.rlSex.setOnClickListener(this::showSexDialog);
        binding.rlAvatar.setOnClickListener(this::showAvatarPicker);

        // 二维码
        if (AppConfig.FeatureSwitches.showQrCode()) {
            // The QR row is wired only while the switch is on. Otherwise it is hidden, and it
            // keeps no click handler.
            findViewById(R.id.rl_qrcode).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyQRCodeActivity.start(getActivity());

                }
            });
        } else {
            findViewById(R.id.rl_qrcode).setVisibility(View.GONE);
        }


        // 用户id
        binding.tvUserId.setText(String.valueOf(userCurrResp.id));

        // userName
        binding.tvLoginName.setText(userCurrResp.loginname);

    }

    // 打开修改密码页面
    private void openModifyPwd(View v) {
        // The switch picks which of the two password pages to open, each from a different package.
        if (AppConfig.FeatureSwitches.useNewPwdPage()) {
            ModifyPwdActivity.start(getActivity());
        } else {
            com.lanrafen.account.feature.modify_pwd.ModifyPwdActivity.start(getActivity());
        }
    }

    // 打开修改昵称的对话框
    private void showNickDialog(UserCurrResp userCurrResp, View v) {
        // 打开输入昵称的对话框
        new InputDialog(this)
                .setRequestCode(100)
                .setTitle(getString(R.string.nick))
                .setHint(getString(R.string.good_nick))
                .setConfirmText(getString(R.string.save))
                .setMaxLength(20)
                .setDefaultText(userCurrResp.nick)
                .setCancelable(false)
                .setListener(new NickInputListener(CurrDetailActivity.this))
                .show();
    }

    // 打开修改个性签名的对话框
    private void showSignDialog(UserCurrResp userCurrResp, View v) {
        // 打开输入个性签名的对话框
        new InputDialog(this)
                .setRequestCode(200)
                .setTitle(getString(R.string.personal_sign))
                .setHint(getString(R.string.good_sign))
                .setConfirmText(getString(R.string.save))
                .setMaxLength(50)
                .setDefaultText(userCurrResp.sign)
                .setCancelable(false)
                .setListener(new SignInputListener(CurrDetailActivity.this))
                .show();
    }

    // 打开修改性别的对话框
    private void showSexDialog(View v) {
        // 打开性别选择的对话框
        new SexSelectDialog(this).setListener(new SexPickListener(CurrDetailActivity.this)).show();
    }

    // 打开修改头像的对话框
    private void showAvatarPicker(View v) {
        // 打开头像选择的对话框
        new ActionSheet(this).setListener(new AvatarPickListener(CurrDetailActivity.this)).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result stops here, for both the picker and the crop. A cancelled
        // crop therefore never uploads anything.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {

            case 1333:
                // 通过EasyPhotos库选择图片进行下面裁剪操作
                if (data == null) {
                    return;
                }
                // The picker returns its selection as a Photo list under this key. Only the first
                // entry is used.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                LogHelper.log(String.valueOf(resultPhotos));

                // A null or empty selection ends the flow without cropping.
                if (resultPhotos == null || resultPhotos.size() == 0) {
                    return;
                }
                Photo photo = resultPhotos.get(0);
                // Only image or GIF paths go on to cropping. Any other media type is dropped
                // without a message.
                if (MediaTypes.isImage(photo.path) || MediaTypes.isGif(photo.path)) {
                    // The crop screen gets a white toolbar and status bar, black widgets and no
                    // bottom controls. The crop is locked to a 1:1 square, scaled down to at most
                    // 512×512, and saved as JPEG at quality 100 into cropUri. It then returns
                    // under UCrop.REQUEST_CROP, which the next case handles.
                    UCrop.Options options = new UCrop.Options();
                    options.setToolbarColor(getResources().getColor(R.color.white));
                    options.setStatusBarColor(getResources().getColor(R.color.white));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.black));
                    options.setHideBottomControls(true);
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);   // bitmap compress format
                    options.setCompressionQuality(100);

                    // 设置要对图片裁剪的Uri,以及裁剪选项
                    UCrop.of(photo.uri, cropUri)
                            .withAspectRatio(1.0F, 1.0F)
                            .withMaxResultSize(512, 512)
                            .withOptions(options).start(this, UCrop.REQUEST_CROP);
                }
                break;
            // The crop has already written its output to cropUri, so this case only starts the
            // upload.
            case UCrop.REQUEST_CROP:
                handleCropResult(data);
                break;
        }
    }


    //更新性别
    public final void updateSex(String sex) {
        // Sex is sent as a GET request. On failure the message is shown and the page is not
        // refreshed.
        BaseReq<Void> baseReq = new UpdateSexReq(sex);
        // Tags the request with this activity, the same tag every request on this page uses.
        baseReq.setCancelTag(this);
        baseReq.get(new ResponseCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
                ToastUtils.showShort(getString(R.string.repair_success));
                // Reloading shows the new sex text, formatted through StringFormatter like the
                // other fields.
                presenter.refresh();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(StringFormatter.format(message));
            }
        });
    }


    // 更新头像
    public final void updateAvatar(String path) {
        //头像地址
        BaseReq<Void> baseReq = new UpdateAvatarReq(path);

        // Same activity tag as the other profile requests.
        baseReq.setCancelTag(this);
        // The avatar is sent as a multipart upload, unlike the other updates. Both outcomes show a
        // toast, and only success reloads the page.
        baseReq.upload(new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtils.showShort(getString(R.string.repair_success));
                // The refresh loads the profile again, so the avatar view reloads from the URL the
                // server now returns.
                presenter.refresh();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(StringFormatter.format(message));
            }
        });
    }

    /**
     * Reads the cropped file from cropUri rather than from the result intent. Any exception thrown
     * while building or starting the upload shows the cannot-crop toast. Errors the server reports
     * arrive in updateAvatar's onFailure instead.
     */
    public final void handleCropResult(Intent result) {
        try {
            updateAvatar(cropUri.getPath());//重新更换图片
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.cannot_crop_pic), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
