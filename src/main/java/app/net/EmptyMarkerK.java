/*
 * Declares an empty final class that has no fields or methods.
 */
package app.net;

public final class EmptyMarkerK {
}
