package app.net;

/**
 * Model of the media uploader.
 */
public class UploadModel extends BaseApiPresenter {
    public UploadModel(boolean cancelable) {
        super(cancelable);
    }
}
