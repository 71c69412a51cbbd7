/*
 * Declares an empty final class that defines no members of its own.
 */
package app.net;

public final class EmptyMarkerG {

}
