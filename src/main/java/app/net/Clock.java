/*
 * Supplies the current time as a long; the thread-safe annotation means implementations must allow
 * concurrent calls.
 */
package app.net;

import javax.annotation.concurrent.ThreadSafe;

/**
 * 获取当前时间。
 */
@ThreadSafe
public interface Clock {
  long now();
}
