/*
 * Reuses pooled items, asking the subclass to create one when the queue is empty, and keeps at
 * most twenty released ones.
 */
package app.net;

import com.bumptech.glide.util.Util;

import java.util.Queue;

public abstract class ObjectPool2<T extends PoolItem> {
    private static final int MAX_POOL_SIZE = 20;

    public final Queue<T> pool = Util.createQueue(MAX_POOL_SIZE);

    public abstract T create();

    public T acquire() {
        T item = pool.poll();
        return item == null ? create() : item;
    }

    public void release(T item) {
        // When twenty items are already held, a released item is dropped instead of queued.
        if (pool.size() < MAX_POOL_SIZE) {
            pool.offer(item);
        }
    }
}
