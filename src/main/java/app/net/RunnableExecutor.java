/*
 * Declares two ways to hand off a Runnable: execute and post.
 */
package app.net;

public interface RunnableExecutor {
    void execute(Runnable runnable);

    void post(Runnable runnable);
}
