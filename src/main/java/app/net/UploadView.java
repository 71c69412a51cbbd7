package app.net;

import android.app.Activity;

/**
 * The screen media is sent from; the uploader shows its dialog over this activity.
 */
public interface UploadView extends BaseView {
    Activity getActivity();
}
