package app.net;

/**
 * Which code the register page asks for: SMS wins over mail; with neither the code row is hidden.
 */
public class VerifyConfig {
    public static boolean smsVerifyEnabled = true;
    public static boolean mailVerifyEnabled = false;
}
