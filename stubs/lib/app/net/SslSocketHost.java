package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the push SDK's SSL-socket client: posts the body to the configured URL with
 * HttpURLConnection and returns the answer, or null when the post fails.
 */
public class SslSocketHost {
    public final String url;

    public SslSocketHost(String url) {
        this.url = url;
    }

    public String post(String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(answer);
            }
            return answer.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            Logger.logDebug("postWithHttps failed: " + e);
            return null;
        }
    }
}
