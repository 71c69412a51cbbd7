package app.net;

/**
 * Stand-in for the Baidu location SDK's periodic location check that LocationCheckTask runs:
 * a check is due once the interval has passed since the last one; check() counts and stamps it.
 */
public class LocationChecker {
    public final long intervalMs;
    public long lastCheck;
    public int checks;

    public LocationChecker(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public static boolean shouldCheck(LocationChecker checker, long now) {
        return now - checker.lastCheck >= checker.intervalMs;
    }

    public void check() {
        checks++;
        lastCheck = com.baidu.location.f.d();
    }
}
