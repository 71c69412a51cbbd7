package app.net;

/**
 * The one server setting: the IM (API and socket) base URL, the IM socket's address and the
 * resource (upload, CDN) base URL. The start and the tests point them at the server they run.
 */
public class ServerConfig {
    public static String imUrl;
    public static String resUrl;
    public static String imSocketHost = "127.0.0.1";
    public static int imSocketPort;

    public static void set(String imBaseUrl, String resBaseUrl) {
        imUrl = imBaseUrl;
        resUrl = resBaseUrl;
        UrlHelper.imBaseUrl = imBaseUrl;
    }

    public static void setImSocket(String host, int port) {
        imSocketHost = host;
        imSocketPort = port;
    }

    public static String getImSocketHost() {
        return imSocketHost;
    }

    public static int getImSocketPort() {
        return imSocketPort;
    }

    public static String getImUrl() {
        return imUrl;
    }

    public static String getResUrl() {
        return resUrl;
    }
}
