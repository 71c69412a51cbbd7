/*
 * Declares an empty, non-final public class with no members.
 */
package app.net;

public class ReservedStub {
}
