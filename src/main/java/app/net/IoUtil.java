/*
 * Holds a shared charset constant; US-ASCII covers only 7-bit characters.
 */
package app.net;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IoUtil {
    /** The charset LineReader reads. */
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;
}
