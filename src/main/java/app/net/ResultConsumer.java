package app.net;

import io.reactivex.functions.Consumer;

/** The answer handler of a request. */
public interface ResultConsumer<T> extends Consumer<T> {
    @Override
    void accept(T t);
}
