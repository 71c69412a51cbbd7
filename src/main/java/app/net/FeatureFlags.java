package app.net;

/** The "me" tab's optional rows; called as statics. */
public class FeatureFlags {

    public static class Config {
        public static boolean isShareEnabled() {
            return true;
        }

        public static boolean isWalletEnabled() {
            return true;
        }

        public static boolean isQrEnabled() {
            return true;
        }
    }
}
