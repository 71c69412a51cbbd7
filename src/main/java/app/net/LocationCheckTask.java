/*
 * Runs the checker's check when LocationStatus is ready, and otherwise when
 * LocationChecker.shouldCheck accepts the checker together with the f.d() result.
 */
package app.net;

public class LocationCheckTask implements Runnable {
    public final LocationChecker checker;

    public LocationCheckTask(LocationChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (LocationStatus.isReady() || LocationChecker.shouldCheck(checker, com.baidu.location.f.d())) {
            checker.check();
        }
    }
}
