/*
 * Builds a GET URL by appending the parameters as a UTF-8 encoded query string.
 */
package app.net;

import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /** The url with the params appended as an encoded query string. */
    public static String createUrlFromParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Example: "a?x=1" with {y: "b c"} gives "a?x=1&y=b+c", and "a" gives "a?y=b+c".
        String sep = url.indexOf('?') >= 0 ? "&" : "?";
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Parameters with null values are left out; keys are appended unencoded.
                if (e.getValue() == null) continue;
                sb.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = "&";
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is unreachable in practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
