package app.net;

/**
 * Item settings a BaseTask works on.
 */
public class ItemConfig {
}
