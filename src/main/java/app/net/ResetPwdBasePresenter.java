package app.net;

/**
 * Presenter base of the reset-password page; onDestroy detaches the view.
 */
public abstract class ResetPwdBasePresenter extends ViewHolderBase<BaseResetPwdModel, ResetPwdView> {

    public ResetPwdBasePresenter(BaseResetPwdModel model, ResetPwdView view, boolean releaseModel) {
        super(model, view, releaseModel);
    }

    public void onDestroy() {
        detachView();
    }
}
