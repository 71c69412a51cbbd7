package app.net;

/**
 * Tracks performance records.
 */
public interface PerfTracker {
}
