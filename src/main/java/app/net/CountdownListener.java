/*
 * Countdown callback: onTick with the seconds still left, then onFinish at the end.
 */
package app.net;

public interface CountdownListener {
    void onTick(int secondsLeft);

    void onFinish();
}
