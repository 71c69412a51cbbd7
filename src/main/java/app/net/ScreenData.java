package app.net;

/**
 * Model a ScreenView binds.
 */
public class ScreenData {
}
