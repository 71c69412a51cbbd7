package app.net;

/**
 * Takes performance-tracking settings.
 */
public interface PerfConfigurable {
}
