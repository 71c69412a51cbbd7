/*
 * Holds one enabled flag, fixed at construction.
 */
package app.net;

public class BaseOption {
    public final boolean enabled;

    public BaseOption(boolean enabled) {
        this.enabled = enabled;
    }
}
