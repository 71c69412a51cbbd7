/*
 * A function that maps a Request2 of T to an R, with a TransformContext available.
 */
package app.net;

public interface Transformer<T, R> {
    R apply(Request2<T> request, TransformContext context);
}
