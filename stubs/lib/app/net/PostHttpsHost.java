package app.net;

/**
 * Stand-in for the push SDK's HTTPS-post owner that PostHttpsTask runs for: the host address,
 * the body to post and the answer it got.
 */
public class PostHttpsHost {
    public final String hostConfig;
    public final String postData;
    public String response;

    public PostHttpsHost(String hostConfig, String postData) {
        this.hostConfig = hostConfig;
        this.postData = postData;
    }

    public static String getHostConfig(PostHttpsHost host) {
        return host.hostConfig;
    }

    public static String getPostData(PostHttpsHost host) {
        return host.postData;
    }

    public static void handleResponse(PostHttpsHost host, String response) {
        host.response = response;
    }
}
