/*
 * Keeps encoders in registration order and, for a requested resource class, returns the first one
 * whose registered class is that class or a supertype of it, or null when none matches. Both
 * methods synchronize on the registry, so registration and lookup can run on different threads.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/** 按资源类型查找编码器的注册表 */
public class TranscoderRegistry {
    /**
     * Duplicates are allowed, but a later registration for the same class is never reached by
     * getEncoder.
     */
    public final List<Entry<?>> transcoders = new ArrayList<Entry<?>>();

    public synchronized <Z> void register(@NonNull Class<Z> resourceClass,
                                          @NonNull ResourceEncoder<Z> encoder) {
        transcoders.add(new Entry<>(resourceClass, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        int size = transcoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = transcoders.get(i);
            // The first match wins, so an encoder registered for Object before one for Bitmap also
            // serves Bitmap lookups.
            if (entry.handles(resourceClass)) {
                //noinspection unchecked
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> dataClass) {
            // True when the requested class equals or extends the registered one; for example, a
            // registered Drawable handles BitmapDrawable.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
