package app.net;

/** The user detail page: the user-info view plus a step before its views are set up. */
public interface UserDetailView extends UserInfoView {
    void prepareViews();
}
