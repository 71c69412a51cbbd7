/*
 * Abstract ViewHolderBase for TaskEntry items, compared with TaskEntryComparator, reporting to a
 * TaskListener.
 */
package app.net;

public abstract class TaskAdapter extends ViewHolderBase<TaskEntry, TaskListener> {
    public TaskAdapter(TaskListener callBackListener) {
        super(new TaskEntryComparator(), callBackListener);
    }
}
