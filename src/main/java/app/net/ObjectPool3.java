package app.net;

/**
 * Hands out a V for a requested size and takes it back through release.
 */
public interface ObjectPool3<V> extends Releaser<V>, Trimmable {
    V get(int size);

    @Override
    void release(V element);
}
