package app.net;

/**
 * One entry a TaskAdapter holds.
 */
public class TaskEntry {
}
