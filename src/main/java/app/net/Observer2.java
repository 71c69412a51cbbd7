package app.net;

/**
 * Receives what a Subscribable emits.
 */
public interface Observer2<T> {
}
