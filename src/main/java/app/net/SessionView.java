package app.net;

/**
 * The register pages as RegisterPresenter sees them.
 */
public interface SessionView extends BaseView {
    void onEmailBound();

    void onCodeSent();

    void onRegistered(String uid, String loginName, String password);

    void onCountdownFinished();

    void onCountdownTick(int seconds);
}
