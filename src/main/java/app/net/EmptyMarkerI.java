/*
 * Declares an empty final class that holds no state or behavior.
 */
package app.net;

public final class EmptyMarkerI {
}
