/*
 * Wraps a Retrofit Call as an RxJava Observable that emits the Response and then completes. Each
 * subscription executes its own clone of the call on the subscribing thread. The disposable handed
 * to the observer cancels that clone, and after cancellation no further events are delivered.
 */
package app.net;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Response;

/**
 * RxJava 适配器：
 * - subscribe 时执行 call.execute()（同步）
 * - 执行中的异常走 onError
 */
public final class CallObservable<T> extends Observable<Response<T>> {

    public final Call<T> call;

    public CallObservable(Call<T> call) {
        this.call = call;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Cloning lets every subscriber run the request, because a Retrofit Call can be executed
        // only once.
        Call<T> clone = call.clone();
        observer.onSubscribe(new CallDisposable(clone));

        // Set just before onComplete. An exception thrown from onComplete then goes to the global
        // RxJava error handler instead of a second terminal onError.
        boolean terminated = false;
        try {
            Response<T> response = clone.execute();
            if (!clone.isCanceled()) observer.onNext(response);
            if (!clone.isCanceled()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
                return;
            }
            if (!clone.isCanceled()) {
                try {
                    // If onError itself throws, both errors are combined and sent to the global
                    // handler.
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    /**
     * Disposing cancels the call, and the disposed state is read back from the call's cancel flag.
     */
    public static final class CallDisposable implements Disposable {
        public final Call<?> call;

        public CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }
    }
}
