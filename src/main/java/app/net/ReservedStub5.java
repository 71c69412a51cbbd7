/*
 * Empty final class that declares no fields, constructors or methods.
 */
package app.net;

public final class ReservedStub5 {
}
