/*
 * Asks for storage permission, then opens MapPickerActivity with request code 0x36. When the
 * picker returns RESULT_OK, sends the snapshot, latitude, longitude and address to every chat link
 * through the upload presenter. The permission helpers are static and take the follow-up step as a
 * Runnable. onClick passes openMapPicker, which runs only if every requested permission is
 * granted.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.imdemo.app.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;
import com.lanrafen.chat.yanxun.map.MapPickerActivity;

import java.util.List;

public class MapAction extends BaseUploadAction {

    public MapAction() {
        super(R.drawable.icon_im_weizhi, R.string.chat_loc);
    }
    private void openMapPicker() {
        startMapPickerActivity();
    }

    public static void requestStoragePermission(Runnable action) {
        // The rationale callback always asks again, so a user who denied once is prompted again
        // without an explanation.
        PermissionUtils.permission("STORAGE")
                .rationale((activity, shouldRequest) -> continueWithPermission(activity, shouldRequest))
                .callback((isAllGranted, granted, deniedForever, denied) ->
                        onPermissionResult(action, isAllGranted, granted, deniedForever, denied))
                .request();
    }

    public static void continueWithPermission(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true); // 直接继续，无需权限判断
    }

    /**
     * There are three outcomes. If all permissions are granted, the action runs. If any were
     * denied forever, a toast shows and the app's system settings page opens. A plain denial does
     * nothing.
     */
    public static void onPermissionResult(Runnable action, boolean isAllGranted, List<String> granted, List<String> deniedForever, List<String> denied) {
        if (isAllGranted) {
            action.run();
        } else if (!deniedForever.isEmpty()) {
            ToastUtils.showShort("存储权限被禁用，请打开权限！");
            PermissionUtils.launchAppDetailsSettings();
        }
    }

    /**
     * The fragment must be attached, because getActivity() is dereferenced directly. Starting from
     * the activity delivers the result to the activity's onActivityResult, and 0x36 must match the
     * check below.
     */
    public final void startMapPickerActivity() {
        Intent intent = new Intent(fragment.getActivity(), MapPickerActivity.class);
        intent.putExtra("from_chat_activity", true);
        fragment.getActivity().startActivityForResult(intent, 0x36);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x36 && resultCode == Activity.RESULT_OK) {
            if (data==null){
                return;
            }
            // Missing extras fall back to 0.0 coordinates and null strings. The coordinates are
            // sent as String.valueOf text; for example, 31.2 becomes "31.2".
            double lat = data.getDoubleExtra("latitude", 0);
            double lng = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");
            String snapshot = data.getStringExtra("snapshot");
            // If there are no link ids, the picked location is dropped without a message.
            if (fragment != null && fragment.getChatLinkIds() != null && fragment.getChatLinkIds().size() >= 1) {
                getUploadPresenter()
                        .uploadLocations(fragment.getChatLinkIds(), snapshot,
                                String.valueOf(lat),
                                String.valueOf(lng),
                                address
                        );

            }
        }
    }

    @Override
    public void onClick() {
        requestStoragePermission(this::openMapPicker);
    }
}
