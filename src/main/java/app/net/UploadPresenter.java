package app.net;

/**
 * Presenter base of the media uploader.
 */
public class UploadPresenter extends ViewHolderBase<UploadModel, UploadView> {
    public UploadPresenter(UploadModel model, UploadView view) {
        super(model, view);
    }
}
