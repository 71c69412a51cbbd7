/*
 * A one-method callback, with no arguments, run for a code check that has happened.
 */
package app.net;

public interface CodeCheckListener {
    void onCodeChecked();
}
