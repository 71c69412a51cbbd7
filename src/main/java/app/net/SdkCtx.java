package app.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app-wide context of the SDK side: its in-memory store of ip records. */
public class SdkCtx {
    private static final SdkCtx INSTANCE = new SdkCtx();
    private final Store store = new Store();

    public static SdkCtx getInstance() {
        return INSTANCE;
    }

    public Store getStore() {
        return store;
    }

    /** Ip records by local id; saving one replaces the record of that id. */
    public static class Store {
        public final Map<Integer, IpInfo> ipInfos = new ConcurrentHashMap<>();

        public void save(IpInfo info) {
            ipInfos.put(info.id, info);
        }
    }
}
