package app.net;

/**
 * The one server setting: the IM (API and socket) base URL and the resource (upload, CDN) base
 * URL. The start and the tests point both at the server they run.
 */
public class ServerConfig {
    public static String imUrl;
    public static String resUrl;

    public static void set(String imBaseUrl, String resBaseUrl) {
        imUrl = imBaseUrl;
        resUrl = resBaseUrl;
        UrlHelper.imBaseUrl = imBaseUrl;
    }

    public static String getImUrl() {
        return imUrl;
    }

    public static String getResUrl() {
        return resUrl;
    }
}
