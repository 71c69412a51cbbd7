package app.net;

/** The double-tap filter under the name the real-name page uses. */
public final class ClickUtils extends ClickFilter {
    private ClickUtils() {
    }
}
