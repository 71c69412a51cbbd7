package app.net;

import com.facebook.common.references.SharedReference;

import javax.annotation.Nullable;

/**
 * Does nothing on release and asks for no stack trace, so none is captured.
 */
public class NoOpReleaseListener implements ReleaseListener {
    @Override
    public void onRelease(SharedReference<Object> reference, @Nullable Throwable stackTrace) {
    }

    @Override
    public boolean needsStackTrace() {
        return false;
    }
}
