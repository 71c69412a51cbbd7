/*
 * Empty final class; it declares no fields, methods or constructors.
 */
package app.net;

public final class ReservedEight {
}
