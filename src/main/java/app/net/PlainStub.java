package app.net;

/**
 * Empty body; final, so instances are always exactly this type.
 */
public final class PlainStub {
}
