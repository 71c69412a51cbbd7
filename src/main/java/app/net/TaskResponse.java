package app.net;

/**
 * Response side of BaseTask2.
 */
public interface TaskResponse {
}
