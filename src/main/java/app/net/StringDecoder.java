package app.net;

import java.util.Base64;

/** Turns Base64 text (line breaks allowed) back into its bytes; null gives no bytes. */
public class StringDecoder {
    public static byte[] decode(String text) {
        return text == null ? new byte[0] : Base64.getMimeDecoder().decode(text);
    }
}
