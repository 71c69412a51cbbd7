/*
 * Empty interface; it declares no methods, constants or nested types.
 */
package app.net;

public interface ReservedSeven {
}
