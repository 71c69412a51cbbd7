package app.net;

/**
 * The settings each RegistryEntry is built from.
 */
public class RegistryConfig {
}
