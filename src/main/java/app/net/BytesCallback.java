/*
 * Specializes ObjectPool3 to byte arrays and adds no members.
 */
package app.net;

public interface BytesCallback extends ObjectPool3<byte[]> {
}
