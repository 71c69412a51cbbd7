package app.net;

/**
 * The click filter under the name some pages use (isValidClick).
 */
public class ClickUtils extends ClickFilter {
}
