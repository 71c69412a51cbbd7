/*
 * Declares an empty final class with no fields or methods.
 */
package app.net;

public final class CallConstants {
}
