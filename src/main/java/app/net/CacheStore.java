/*
 * One process-wide map, reached through getInstance, from cache key to cached response; it lives
 * in memory only, so it is empty again after the process restarts.
 */
package app.net;

import com.lzy.okgo.cache.CacheEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cached responses by cache key, in memory.
 */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    /**
     * ConcurrentHashMap allows calls from several threads but rejects null keys and values.
     */
    private final Map<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public CacheEntity<?> get(String key) {
        return entries.get(key);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public void replace(String key, CacheEntity<?> entity) {
        entries.put(key, entity);
    }
}
