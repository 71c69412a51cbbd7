package app.net;

/**
 * Presenter base of the user-info pages: the user-info model and the view.
 */
public abstract class BasePresenter2 extends ViewHolderBase<UserInfoLoader, UserInfoView> {
    public BasePresenter2(UserInfoLoader model, UserInfoView view) {
        super(model, view);
    }
}
