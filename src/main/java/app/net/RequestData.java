package app.net;

/**
 * What a ResultCallback is given.
 */
public class RequestData {
}
