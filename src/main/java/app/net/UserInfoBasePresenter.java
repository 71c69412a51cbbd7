package app.net;

/**
 * Presenter base of the user-info pages: the user-info model and the view.
 */
public abstract class UserInfoBasePresenter extends ViewHolderBase<UserInfoLoader, UserInfoView> {
    public UserInfoBasePresenter(UserInfoLoader model, UserInfoView view) {
        super(model, view);
    }
}
