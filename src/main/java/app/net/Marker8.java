/*
 * Empty final class that declares no fields, methods or constructors.
 */
package app.net;

public final class Marker8 {
}
