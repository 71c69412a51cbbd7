package app.net;

/**
 * One performance record of a PerfMapReceiver map.
 */
public class PerfRecord {
}
