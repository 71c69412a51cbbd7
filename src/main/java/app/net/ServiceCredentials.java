package app.net;

/**
 * Gives a service's settings and the options of its client.
 */
public interface ServiceCredentials {
    ServiceSettings getSettings();

    ServiceClientOptions getClientOptions();
}
