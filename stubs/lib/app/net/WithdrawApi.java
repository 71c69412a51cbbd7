package app.net;

import android.app.Activity;

/**
 * Stand-in for the wallet's payment and withdraw-authorisation service (a billing service, not
 * served): it answers unpaid, says so, and calls no listener. A Cashier set by a test answers in
 * its place.
 */
public class WithdrawApi {

    public interface Cashier {
        void pay(Activity activity, int cents, WithdrawListener listener);

        void authorize(Activity activity, int cents, WithdrawListener listener);
    }

    /** Null: nothing is paid or authorised. */
    public static Cashier cashier;

    public static void pay(Activity activity, int cents, WithdrawListener listener) {
        if (cashier != null) {
            cashier.pay(activity, cents, listener);
        } else {
            ToastUtil2.show("支付未完成");
        }
    }

    public static void authorize(Activity activity, int cents, WithdrawListener listener) {
        if (cashier != null) {
            cashier.authorize(activity, cents, listener);
        } else {
            ToastUtil2.show("提现未授权");
        }
    }
}
