package app.net;

/**
 * The reset-password page as its presenter sees it.
 */
public interface ResetPwdView extends BaseView {
}
