/*
 * A Fresco leak handler that ignores every leak report and asks for no stack traces, so unclosed
 * references go unreported here.
 */
package app.net;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.SharedReference;

import javax.annotation.Nullable;

public class NoOpReleaseListener implements CloseableReference.LeakHandler {
    @Override
    public void reportLeak(SharedReference<Object> reference, @Nullable Throwable stackTrace) {
    }

    @Override
    public boolean requiresStacktrace() {
        return false;
    }
}
