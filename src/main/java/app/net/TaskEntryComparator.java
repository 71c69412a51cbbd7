package app.net;

/**
 * Orders TaskEntry items; TaskAdapter hands it to its base as the entry.
 */
public class TaskEntryComparator extends TaskEntry {
}
