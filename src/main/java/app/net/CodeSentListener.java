/*
 * A one-method callback, with no arguments, run for a code that has been sent.
 */
package app.net;

public interface CodeSentListener {
    void onCodeSent();
}
