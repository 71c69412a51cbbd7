/*
 * Perf tracker and configurable that also accepts a two-level String-keyed PerfRecord map.
 */
package app.net;

import java.util.HashMap;

public interface PerfMapReceiver extends PerfTracker, PerfConfigurable {

    void setPerfMap(HashMap<String, HashMap<String, PerfRecord>> perfMap);
}
