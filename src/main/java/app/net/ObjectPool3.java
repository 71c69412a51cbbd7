/*
 * Sized-object pool: get by size, release to return, trimmable under memory pressure.
 */
package app.net;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.references.ResourceReleaser;

public interface ObjectPool3<V> extends ResourceReleaser<V>, MemoryTrimmable {
    V get(int size);

    @Override
    void release(V element);
}
