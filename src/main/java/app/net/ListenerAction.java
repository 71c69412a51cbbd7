package app.net;

/**
 * One event handed to a call observer.
 */
public interface ListenerAction {
    void accept(CallObserver observer);
}
