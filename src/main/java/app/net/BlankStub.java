/*
 * Declares an empty final class with no members or behavior.
 */
package app.net;

public final class BlankStub {
}
