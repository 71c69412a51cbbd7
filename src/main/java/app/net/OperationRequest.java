package app.net;

/**
 * Request side of BaseOperation.
 */
public class OperationRequest {
}
