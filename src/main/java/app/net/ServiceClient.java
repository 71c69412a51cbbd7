package app.net;

/**
 * A service client, built from its options.
 */
public class ServiceClient {
    public final ServiceClientOptions options;

    public ServiceClient(ServiceClientOptions options) {
        this.options = options;
    }
}
