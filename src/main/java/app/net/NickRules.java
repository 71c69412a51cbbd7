package app.net;

/** Nick rule: under strictLength a nick needs at least 4 UTF-8 bytes, else 1. */
public class NickRules {
    public static boolean strictLength = false;
}
