/*
 * Hashes text with SHA-256 and returns the 32-byte digest as 64 lower-case hex characters.
 */
package com.fenretix.sdk.wepay.utlis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Utils {
    /** SHA-256 of the UTF-8 text as lower-case hex. */
    public static String getSHA256StrJava(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // "%02x" keeps leading zeros and prints a negative byte unsigned: 0x0a gives "0a", and
            // -1 gives "ff".
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
