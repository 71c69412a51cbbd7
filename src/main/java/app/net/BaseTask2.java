/*
 * Specialises ViewHolderBase to task request and response types, forwarding both.
 */
package app.net;

public abstract class BaseTask2 extends ViewHolderBase<TaskRequest, TaskResponse> {
    public BaseTask2(TaskRequest request, TaskResponse response) {
        super(request, response);
    }
}
