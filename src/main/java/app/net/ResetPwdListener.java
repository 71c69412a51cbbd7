/*
 * Told once a password reset has gone through.
 */
package app.net;

public interface ResetPwdListener {
    void onResetSuccess();
}
