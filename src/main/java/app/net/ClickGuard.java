package app.net;

/** The double-tap filter under the name the "me" tab uses. */
public final class ClickGuard extends ClickFilter {
    private ClickGuard() {
    }
}
