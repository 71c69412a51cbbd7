package app.net;

/**
 * Supplies the key DataCodec encrypts and decrypts with.
 */
public interface KeyHolder {
    String getKey();
}
