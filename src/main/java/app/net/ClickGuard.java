package app.net;

/**
 * The click filter under the name some pages use (isAllowed).
 */
public class ClickGuard extends ClickFilter {
}
