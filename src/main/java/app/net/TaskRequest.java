package app.net;

/**
 * Request side of BaseTask2.
 */
public class TaskRequest {
}
