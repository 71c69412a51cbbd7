package app.net;

/**
 * Turns a request's value of type F into T.
 */
public interface ValueConverter<F, T> {
}
