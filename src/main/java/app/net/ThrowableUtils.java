/*
 * Rethrows throwables by kind. throwIfInstance throws the argument when it matches a given type,
 * and throwIfUnchecked applies this to Error and RuntimeException. wrapAndThrow rethrows an
 * unchecked throwable as it is and wraps a checked one in a RuntimeException, so it never returns
 * normally.
 */
package app.net;

import com.facebook.common.internal.Preconditions;

import javax.annotation.Nullable;

public final class ThrowableUtils {

    public static RuntimeException wrapAndThrow(Throwable t) {
        // A null argument fails here with NullPointerException before any rethrow is tried.
        throwIfUnchecked(Preconditions.checkNotNull(t));
        throw new RuntimeException(t);
    }

    public static <X extends Throwable> void throwIfInstance(
            @Nullable Throwable throwable, Class<X> declaredType) throws X {
        // A null throwable or a type mismatch returns quietly, so callers can pass a possibly-null
        // cause.
        if (throwable != null && declaredType.isInstance(throwable)) {
            throw declaredType.cast(throwable);
        }
    }

    public static void throwIfUnchecked(@Nullable Throwable throwable) {
        throwIfInstance(throwable, Error.class);
        throwIfInstance(throwable, RuntimeException.class);
    }
}
