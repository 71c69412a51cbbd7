package app.net;

import android.app.Activity;

/** The photo picker builder under the name the real-name page uses. */
public class PhotoPicker extends PhotoPickerBuilder {
    PhotoPicker(Activity activity, androidx.fragment.app.Fragment fragment, boolean camera) {
        super(activity, fragment, camera);
    }
}
