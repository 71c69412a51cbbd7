package app.net;

/**
 * App-wide switches and the app name shown to the user.
 */
public class AppConfig {
    public static String appName = "IMDemo";
    // 注册页的选填项（邀请码）
    public static boolean optionalLayoutEnabled = true;
    // 注册页可选国家区号
    public static boolean countryCodeEnabled = true;
}
