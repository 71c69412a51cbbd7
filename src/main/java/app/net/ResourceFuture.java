/*
 * Blocking Glide target that turns a load into a Future. Glide reports success or failure through
 * the RequestListener methods, which record the outcome under this object's lock and wake any
 * threads waiting in get. The fixed width and height go straight to any size callback, while the
 * target's own lifecycle and drawable hooks do nothing. waitForResult waits on this object's
 * monitor through a Waiter, and the flags resultReady, failed and cancelled, all guarded by this,
 * decide whether a caller gets the resource or an exception.
 */
package app.net;

import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResourceFuture<R> implements FutureTarget<R>, RequestListener<R> {
    /**
     * Shared Waiter that uses plain wait and notifyAll; the four-argument constructor accepts a
     * different one.
     */
    public static final Waiter defaultWaiter = new Waiter();

    public final int width;

    public final int height;

    /**
     * When true, a blocking wait on the main thread fails through Util.assertBackgroundThread, but
     * a result that has already arrived can be read on any thread.
     */
    public final boolean assertBackgroundThread;

    public final Waiter waiter;

    @Nullable
    @GuardedBy("this")
    public Request request;

    @GuardedBy("this")
    public boolean resultReady;

    @GuardedBy("this")
    public boolean cancelled;

    @GuardedBy("this")
    public boolean failed;

    @GuardedBy("this")
    @Nullable
    public R resource;

    @GuardedBy("this")
    @Nullable
    public GlideException exception;

    /** @see #ResourceFuture(int,int,boolean,Waiter) */
    public ResourceFuture(int width, int height) {
        this(width, height, true, defaultWaiter);
    }

    public ResourceFuture(int width, int height, boolean assertBackgroundThread, Waiter waiter) {
        super();
        this.width = width;
        this.height = height;
        this.assertBackgroundThread = assertBackgroundThread;
        this.waiter = waiter;
    }

    @Override
    public synchronized boolean onLoadFailed(@Nullable GlideException e, Object model,
                                             Target<R> target, boolean isFirstResource) {
        failed = true;
        exception = e;
        waiter.notifyWaiters(this);
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, Target<R> target,
                                                DataSource dataSource, boolean isFirstResource) {
        resultReady = true;
        this.resource = resource;
        waiter.notifyWaiters(this);
        // Returning false lets Glide still deliver the resource to the target, whose own
        // onResourceReady ignores it.
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        // Any of the three outcomes counts as done, so the future is done after cancel even if no
        // result ever arrives.
        return cancelled || resultReady || failed;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return waitForResult(null);
        } catch (TimeoutException e) {
            // This should never trigger, but if it does there's not a lot we can do about it anyway.
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long timeout, @NonNull TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        // Converts the timeout to milliseconds; a timeout of 0 or less does not wait and throws
        // TimeoutException unless an outcome is already recorded.
        return waitForResult(timeUnit.toMillis(timeout));
    }

    public final synchronized R waitForResult(Long timeoutMillis)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (assertBackgroundThread && !isDone()) {
            Util.assertBackgroundThread();
        }

        // An outcome that is already recorded returns or throws without waiting, and cancellation
        // is checked first here.
        if (cancelled) {
            throw new CancellationException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (resultReady) {
            return resource;
        }

        if (timeoutMillis == null) {
            // A null timeout waits with no deadline until an outcome notifies this monitor.
            waiter.waitFor(this, 0 /*timeoutMillis*/);
        } else if (timeoutMillis > 0) {
            long now = System.currentTimeMillis();
            long deadline = now + timeoutMillis;
            // Waits again for the remaining time after each wakeup; for example, with a 5000 ms
            // timeout and a wakeup at 1200 ms, it waits about 3800 ms more.
            while (!isDone() && now < deadline) {
                waiter.waitFor(this, deadline - now /*timeoutMillis*/);
                now = System.currentTimeMillis();
            }
        }

        // After waiting, interruption is checked first (and cleared), then failure before
        // cancellation, and a missing result means the deadline passed.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        } else if (failed) {
            throw new ExecutionException(exception);
        } else if (cancelled) {
            throw new CancellationException();
        } else if (!resultReady) {
            throw new TimeoutException();
        }

        return resource;
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Reports the constructor's size immediately, so the load starts without waiting for a
        // layout.
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Do nothing, we don't retain a reference to our callback.
    }

    @Override
    public synchronized void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public synchronized Request getRequest() {
        return request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public synchronized void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        // Do nothing.
    }

    @Override
    public synchronized void onLoadFailed(@Nullable Drawable errorDrawable) { }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Request toClear;
        synchronized (this) {
            // A future that already has any outcome cannot be canceled and returns false.
            if (isDone()) {
                return false;
            }

            cancelled = true;
            waiter.notifyWaiters(this);
            toClear = null;
            // Only with mayInterruptIfRunning is the Glide request detached and cleared, and clear
            // runs outside the lock after waiters have been woken.
            if (mayInterruptIfRunning) {
                toClear = request;
                request = null;
            }
        }
        if (toClear != null) {
            toClear.clear();
        }

        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    /**
     * Thin layer over wait and notifyAll, which both require the caller to own the object's
     * monitor; every call in this class comes from synchronized code.
     */
    @VisibleForTesting
    public static class Waiter {
        /** @see Object#notifyAll() */
        public void notifyWaiters(Object object) {
            object.notifyAll();
        }

        /** @see Object#wait(long) */
        public void waitFor(Object object, long timeoutMillis) throws InterruptedException {
            object.wait(timeoutMillis);
        }
    }
}
