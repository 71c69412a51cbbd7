package app.net;

/**
 * Response side of BaseOperation.
 */
public interface OperationResponse {
}
