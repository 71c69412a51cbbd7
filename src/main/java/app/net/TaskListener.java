package app.net;

/**
 * Listener of a TaskAdapter.
 */
public interface TaskListener {
}
