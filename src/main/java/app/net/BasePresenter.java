package app.net;

/**
 * Presenter base of the user detail page: the user-info model and the detail view.
 */
public abstract class BasePresenter extends ViewHolderBase<UserInfoLoader, UserDetailView> {
    public BasePresenter(UserInfoLoader model, UserDetailView view) {
        super(model, view);
    }
}
