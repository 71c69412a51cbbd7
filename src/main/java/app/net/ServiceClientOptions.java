package app.net;

/**
 * The options a ServiceClient is built with.
 */
public class ServiceClientOptions {
}
