/*
 * Declares a final class whose body is empty.
 */
package app.net;

public final class VoidMarker {
}
