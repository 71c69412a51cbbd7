/*
 * Static wrappers that encrypt or decrypt a string with CryptoHelper, fetching the key from the
 * KeyHolder on every call.
 */
package app.net;

public class DataCodec {

    public static String encode(String str, KeyHolder keyHolder) {
        return CryptoHelper.encrypt(str, keyHolder.getKey());
    }

    public static String decode(String str, KeyHolder keyHolder) {
        return CryptoHelper.decrypt(str, keyHolder.getKey());
    }
}
