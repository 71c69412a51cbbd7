/*
 * Defines four int status constants, numbered zero through three in order.
 */
package app.net;

public class StatusCodes {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
}
