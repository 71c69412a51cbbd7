/*
 * Pools objects in size buckets, keyed by the subclass's getSize. put adds the value to the inUse
 * set and releases it into its bucket only when the set did not already hold it, so a value put
 * twice is stored once. get and pop take a value out of the buckets and pass it through release,
 * which removes it from the set. Access to the set is synchronized on this, but the bucket map
 * calls run outside that lock.
 */
package app.net;

import com.facebook.imagepipeline.memory.BucketMap;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class ObjectPool<T> implements Pool<T> {
    public final BucketMap<T> pool;
    public final Set<T> inUse;


    public ObjectPool() {
        pool = new BucketMap<>();
        inUse = new HashSet<>();
    }

    @Override
    public void put(T value) {
        boolean wasInUse;
        synchronized (this) {
            wasInUse = inUse.add(value);
        }
        if (wasInUse) {
            pool.release(getSize(value), value);
        }
    }

    public final T release(@Nullable T value) {
        if (value != null) {
            synchronized (this) {
                inUse.remove(value);
            }
        }
        return value;
    }

    @Nullable
    @Override
    public T get(int curObjectSize) {
        T value = pool.acquire(curObjectSize);
        return release(value);
    }

    @Nullable
    @Override
    public T pop() {
        return release(pool.removeFromEnd());
    }

}
