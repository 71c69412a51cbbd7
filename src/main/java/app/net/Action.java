/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app.net;

public interface Action {
    void run();
}
