package app.net;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Opens the photo picker (album or camera) from an Activity or a Fragment. The picked photos come
 * back to onActivityResult as an ArrayList of Photo under "keyOfEasyPhotosResult".
 * The callers name the same calls in several ways: createAlbum = forMulti = create,
 * createCamera = forSingle, start = startForResult, and the setter aliases below.
 */
public class PhotoPickerBuilder {
    private final Activity activity;
    private final Fragment fragment;
    private final boolean camera;
    private int count = 1;
    private boolean video;
    private boolean gif;

    PhotoPickerBuilder(Activity activity, Fragment fragment, boolean camera) {
        this.activity = activity;
        this.fragment = fragment;
        this.camera = camera;
    }

    public static PhotoPickerBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, PhotoEngine engine) {
        return new PhotoPickerBuilder(activity, null, false);
    }

    public static PhotoPickerBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, PhotoEngine engine) {
        return new PhotoPickerBuilder(null, fragment, false);
    }

    public static PhotoPickerBuilder forMulti(Activity activity, boolean isShowCamera, boolean useWidth, PhotoEngine engine) {
        return createAlbum(activity, isShowCamera, useWidth, engine);
    }

    public static PhotoPickerBuilder create(Activity activity, boolean isShowCamera, boolean useWidth, PhotoEngine engine) {
        return createAlbum(activity, isShowCamera, useWidth, engine);
    }

    public static PhotoPickerBuilder createCamera(Activity activity, boolean useWidth) {
        return new PhotoPickerBuilder(activity, null, true);
    }

    public static PhotoPickerBuilder createCamera(Fragment fragment, boolean useWidth) {
        return new PhotoPickerBuilder(null, fragment, true);
    }

    public static PhotoPickerBuilder forSingle(Activity activity, boolean useWidth) {
        return createCamera(activity, useWidth);
    }

    /** The camera writes through this FileProvider; the stand-in picker hands back files as they are. */
    public PhotoPickerBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public PhotoPickerBuilder setAuthority(String authority) {
        return setFileProviderAuthority(authority);
    }

    public PhotoPickerBuilder setMaxCount(int count) {
        this.count = count;
        return this;
    }

    public PhotoPickerBuilder setCount(int count) {
        return setMaxCount(count);
    }

    public PhotoPickerBuilder setShowVideo(boolean video) {
        this.video = video;
        return this;
    }

    public PhotoPickerBuilder setVideo(boolean video) {
        return setShowVideo(video);
    }

    public PhotoPickerBuilder setShowGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PhotoPickerBuilder setGif(boolean gif) {
        return setShowGif(gif);
    }

    public PhotoPickerBuilder setGifAllowed(boolean gif) {
        return setShowGif(gif);
    }

    // Screen options of the album (puzzle and clean menus, preview, camera cell, compression):
    // the stand-in picker shows no album, so they change nothing.

    public PhotoPickerBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public PhotoPickerBuilder setCleanMenu(boolean show) {
        return this;
    }

    public PhotoPickerBuilder setPreviewEnabled(boolean enabled) {
        return this;
    }

    public PhotoPickerBuilder setShowCamera(boolean show) {
        return this;
    }

    public PhotoPickerBuilder setCompressEnabled(boolean enabled) {
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity != null ? activity : fragment.requireContext(), EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, camera ? 1 : count)
                .putExtra(EasyPhotosActivity.EXTRA_VIDEO, video)
                .putExtra(EasyPhotosActivity.EXTRA_GIF, gif);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void startForResult(int requestCode) {
        start(requestCode);
    }
}
