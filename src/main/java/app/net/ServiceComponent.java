package app.net;

/**
 * A component holding a service's settings and client.
 */
public interface ServiceComponent {
}
