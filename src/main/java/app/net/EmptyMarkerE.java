/*
 * Declares an empty class, open to subclassing, that has no members.
 */
package app.net;

public class EmptyMarkerE {
}
