package app.net;

/**
 * What a Transformer knows besides the request.
 */
public interface TransformContext {
}
