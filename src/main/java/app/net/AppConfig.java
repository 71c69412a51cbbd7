package app.net;

/** The app's build-time switches. */
public class AppConfig {
    /** Whether the app installs its own updates when their download finishes. */
    public static boolean installUpdates = true;
    public static String appName = "IMDemo";
    // 注册页的选填项（邀请码）
    public static boolean optionalLayoutEnabled = true;
    // 注册页可选国家区号
    public static boolean countryCodeEnabled = true;

    /** Rows of the profile page; called as statics. */
    public static class FeatureSwitches {
        public static boolean showExtraRow() {
            return false;
        }

        public static boolean showQrCode() {
            return true;
        }

        /** The chat module's change-password page instead of the account module's. */
        public static boolean useNewPwdPage() {
            return false;
        }
    }
}
