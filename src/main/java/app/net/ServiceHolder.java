/*
 * Reads settings and builds a ServiceClient from the given credentials once, at construction,
 * keeping both in final fields.
 */
package app.net;

public class ServiceHolder implements ServiceComponent {
    public final ServiceSettings settings;
    public final ServiceClient client;

    public ServiceHolder(ServiceCredentials credentials) {
        settings = credentials.getSettings();
        client = new ServiceClient(credentials.getClientOptions());
    }
}
