package app.net;

/**
 * A class that ProducerRegistry can register.
 */
public interface Registrable<A, B> {
}
