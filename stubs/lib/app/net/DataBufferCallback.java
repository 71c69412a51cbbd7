package app.net;

/**
 * Stand-in for the Asus push SDK's callback that DataBufferInterface.sendBuffer answers through.
 */
public interface DataBufferCallback {
}
