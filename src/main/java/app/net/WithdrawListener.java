package app.net;

/**
 * Hears the wallet service: onResult after a payment (its session and the amount paid, in cents),
 * onAuthorized after a withdraw authorisation (its token and nonce). Each caller overrides the one
 * it asked for.
 */
public interface WithdrawListener {

    default void onResult(String session, long amount) {
    }

    default void onAuthorized(String token, long nonce) {
    }
}
