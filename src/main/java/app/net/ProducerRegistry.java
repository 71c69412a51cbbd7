/*
 * Keeps a map from registered classes to RegistryEntry objects built with the shared config.
 * Registering a class again replaces its entry.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

public abstract class ProducerRegistry {
    public final Map<Class<? extends Registrable<?, ?>>, RegistryEntry> registry;
    public final RegistryConfig config;
    public final int maxSize;

    public ProducerRegistry(RegistryConfig config, int maxSize) {
        this.config = config;
        this.maxSize = maxSize;
        registry = new HashMap<>();
    }

    public void register(Class<? extends Registrable<?, ?>> clazz) {
        this.registry.put(clazz, new RegistryEntry(this.config, clazz));
    }
}
