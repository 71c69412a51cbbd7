package app.net;

/**
 * Switches of the password-reset flow: skip the server's pre-checks; accounts are phone numbers.
 */
public class AppFlags {
    public static boolean skipPreCheck = false;
    public static boolean phoneLogin = true;
}
