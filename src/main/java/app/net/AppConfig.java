package app.net;

public class AppConfig {
    /** Whether the app installs its own updates when their download finishes. */
    public static boolean enabled = true;
}
