package app.net;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Opens the album or the camera for a fragment; the picked items come back to the fragment's
 * onActivityResult under the request code given to start.
 */
public class PhotoPickerBuilder {
    private final Fragment fragment;
    private final Intent intent;

    private PhotoPickerBuilder(Fragment fragment, boolean camera) {
        this.fragment = fragment;
        this.intent = new Intent(fragment.getContext(), EasyPhotosActivity.class).putExtra("camera", camera);
    }

    public static PhotoPickerBuilder createAlbum(Fragment fragment, boolean showCamera, boolean useWidth, PhotoOptions engine) {
        return new PhotoPickerBuilder(fragment, false);
    }

    public static PhotoPickerBuilder createCamera(Fragment fragment, boolean useWidth) {
        return new PhotoPickerBuilder(fragment, true);
    }

    public PhotoPickerBuilder setFileProviderAuthority(String authority) {
        intent.putExtra("authority", authority);
        return this;
    }

    public PhotoPickerBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public PhotoPickerBuilder setCleanMenu(boolean show) {
        return this;
    }

    public PhotoPickerBuilder setCount(int count) {
        intent.putExtra("count", count);
        return this;
    }

    public PhotoPickerBuilder setVideo(boolean video) {
        intent.putExtra("video", video);
        return this;
    }

    public PhotoPickerBuilder setGif(boolean gif) {
        intent.putExtra("gif", gif);
        return this;
    }

    public void start(int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
