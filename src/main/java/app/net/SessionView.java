package app.net;

/**
 * Screen contract; showInfo takes a category and two messages.
 */
public interface SessionView extends BaseView {
    void showProgress();

    void hideProgress();

    void showInfo(String category, String message1, String message2);

    void refreshList();

    void setUnreadCount(int count);
}
