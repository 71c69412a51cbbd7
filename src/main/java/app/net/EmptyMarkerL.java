/*
 * Declares an empty interface that has no methods or constants.
 */
package app.net;

public interface EmptyMarkerL {
}
