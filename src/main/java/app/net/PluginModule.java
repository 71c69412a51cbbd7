package app.net;

/**
 * A module a PluginProvider loads.
 */
public interface PluginModule {
}
