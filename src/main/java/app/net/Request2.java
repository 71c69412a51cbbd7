package app.net;

/**
 * The request a Transformer turns into its result.
 */
public interface Request2<T> {
}
