package app.net;

/**
 * A service's settings.
 */
public class ServiceSettings {
}
