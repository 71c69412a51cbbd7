package app.net;

/**
 * One row of the bill list.
 */
public class BillEntry {
}
