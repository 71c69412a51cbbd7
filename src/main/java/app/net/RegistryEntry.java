package app.net;

/**
 * One registered class with the config it was registered under.
 */
public class RegistryEntry {
    public final RegistryConfig config;
    public final Class<?> clazz;

    public RegistryEntry(RegistryConfig config, Class<?> clazz) {
        this.config = config;
        this.clazz = clazz;
    }
}
