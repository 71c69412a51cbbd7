/*
 * Keeps JSON-serialized values for the signed-in user in two layers: a CACHE_TABLE row keyed by
 * uid and cache key, and an in-memory LruCache keyed by "uid|cacheKey". Reads check memory first
 * and fall back to one database query, recording misses with a sentinel so repeated misses skip
 * the database. Writes go to the database and then memory, or to memory at once and the database
 * later through DbManager.runAsync. Group roles are stored under "groupRole_<session>_<uid>" keys,
 * and a batch prefetch fills memory for many members with one query.
 */
package com.nortanex.db.dao;

import android.util.LruCache;

import com.google.gson.Gson;
import com.nortanex.db.table.CacheTableDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.BalanceStore;
import app.net.CacheEntry;
import app.net.DbManager;

public class CacheTableCrud {

    /**
     * android.util.LruCache counts entries here, so at most 4096 scoped keys stay in memory before
     * the least recently used ones are evicted.
     */
    public static final LruCache<String, String> memoryCache = new LruCache<>(4096);
    /**
     * Sentinel stored in memory for keys with no row or a null value; readCache turns it into
     * null.
     */
    private static final String ABSENT = "__TIO_ABSENT__";
    public static final Gson gson = new Gson();

    public static String cacheKeyOf(String cacheKey) {
        // Prefixing the current uid keeps different users' entries apart in the shared memory
        // cache; for example, uid 42 and key "a" give "42|a".
        return BalanceStore.currentUid() + "|" + cacheKey;
    }

    public static class GroupRoleBean implements Serializable {
        Integer role;

        public GroupRoleBean(Integer role) {
            this.role = role;
        }

        public Integer getRole() {
            return role;
        }

        public void setRole(Integer role) {
            this.role = role;
        }
    }

    public static int getGroupRoleByGroupId(String groupId) {
        // The group id is negated to get the session id, so "123" gives "-123". A non-numeric id
        // throws NumberFormatException.
        long id = -Long.parseLong(groupId);
        return getGroupRole(String.valueOf(id), BalanceStore.currentUid());
    }

    public static int getSelfGroupRole(String sessionId) {
        return getGroupRole(sessionId, BalanceStore.currentUid());
    }

    public static int getGroupRole(String sessionId, long uid) {
        String cacheKey = "groupRole_" + sessionId + "_" + uid;
        GroupRoleBean bean = readCache(cacheKey, GroupRoleBean.class);
        // When no bean is cached, the role defaults to 2.
        return bean == null ? 2 : bean.getRole();
    }

    public static <T> T readCache(String cacheKey, Class<T> clazz) {
        String scopedKey = cacheKeyOf(cacheKey);
        String cached = memoryCache.get(scopedKey);
        // On a memory miss, the database is queried by uid and the unscoped key. The result, or
        // ABSENT, is then put into memory so the next read for this key skips the query.
        if (cached == null) {
            CacheEntry entity = DbManager.instance().daoSession()
                    .queryBuilder(CacheEntry.class)
                    .where(CacheTableDao.Properties.Uid.eq(BalanceStore.currentUid()),
                            CacheTableDao.Properties.CacheKey.eq(cacheKey))
                    .unique();
            cached = entity == null ? ABSENT : entity.getCacheValue();
            memoryCache.put(scopedKey, cached == null ? ABSENT : cached);
        }
        if (ABSENT.equals(cached)) {
            return null;
        }
        return gson.fromJson(cached, clazz);
    }

    public static void writeCache(String cacheKey, Object cacheValue) {
        // Looks up the existing row first, so repeated writes for a key update that row instead of
        // adding another.
        CacheEntry entity = DbManager.instance().daoSession()
                .queryBuilder(CacheEntry.class)
                .where(CacheTableDao.Properties.Uid.eq(BalanceStore.currentUid()),
                        CacheTableDao.Properties.CacheKey.eq(cacheKey))
                .unique();
        String json = gson.toJson(cacheValue);
        if (entity == null) {
            entity = new CacheEntry();
            entity.setCacheKey(cacheKey);
            entity.setCacheValue(json);
            entity.setUid(BalanceStore.currentUid());
            DbManager.instance().daoSession().insert(entity);
        } else {
            entity.setCacheValue(json);
            DbManager.instance().daoSession().update(entity);
        }
        // Memory is updated only after the insert or update returns, so a failing database call
        // leaves the old memory value in place.
        memoryCache.put(cacheKeyOf(cacheKey), json);
    }

    public static void writeCacheAsync(final String cacheKey, final Object cacheValue) {
        if (cacheKey == null) {
            return;
        }
        // The memory copy is written before the database, so reads see the new value at once. A
        // serialization error here is ignored, and the database write is still scheduled.
        try {
            memoryCache.put(cacheKeyOf(cacheKey), gson.toJson(cacheValue));
        } catch (Exception e) {
        }
        try {
            DbManager.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeCache(cacheKey, cacheValue);
                    } catch (Exception e) {
                        // The write failed: drop the memory copy so reads show what is stored.
                        memoryCache.remove(cacheKeyOf(cacheKey));
                    }
                }
            });
        } catch (Exception e) {
            // If scheduling itself throws, the write runs synchronously on the caller's thread,
            // and any error from it propagates.
            writeCache(cacheKey, cacheValue);
        }
    }

    public static void prefetchGroupRoles(String groupId, Collection<Long> uidList) {
        if (groupId == null || uidList == null || uidList.isEmpty()) {
            return;
        }
        long uid = BalanceStore.currentUid();
        List<String> missCacheKeys = new ArrayList<>();
        Map<String, String> missScopedKeys = new HashMap<>();
        for (Long item : uidList) {
            if (item == null) {
                continue;
            }
            String cacheKey = "groupRole_" + groupId + "_" + item;
            // Same format as cacheKeyOf, but the uid is read once for the whole batch.
            String scopedKey = uid + "|" + cacheKey;
            if (memoryCache.get(scopedKey) != null) {
                continue;
            }
            missCacheKeys.add(cacheKey);
            missScopedKeys.put(cacheKey, scopedKey);
        }
        if (missCacheKeys.isEmpty()) {
            return;
        }
        // Any database error is swallowed here; keys not yet stored stay uncached and readCache
        // will query them one at a time.
        try {
            List<CacheEntry> list = DbManager.instance().daoSession()
                    .queryBuilder(CacheEntry.class)
                    .where(CacheTableDao.Properties.Uid.eq(uid),
                            CacheTableDao.Properties.CacheKey.in(missCacheKeys))
                    .list();
            if (list != null) {
                for (CacheEntry entity : list) {
                    if (entity == null) {
                        continue;
                    }
                    // Removing the key from the map marks it as found, so a second row with the
                    // same key is skipped.
                    String scopedKey = missScopedKeys.remove(entity.getCacheKey());
                    if (scopedKey == null) {
                        continue;
                    }
                    String value = entity.getCacheValue();
                    memoryCache.put(scopedKey, value == null ? ABSENT : value);
                }
            }
            // Keys still in the map had no row, so they get ABSENT and later readCache calls skip
            // the database for them.
            for (String scopedKey : missScopedKeys.values()) {
                memoryCache.put(scopedKey, ABSENT);
            }
        } catch (Exception e) {
        }
    }

    public static void saveGroupRole(String sessionId, String uid, int role) {
        String cacheKey = "groupRole_" + sessionId + "_" + uid;
        writeCache(cacheKey, new GroupRoleBean(role));
    }

    public static void saveGroupRoleAsync(String sessionId, String uid, int role) {
        String cacheKey = "groupRole_" + sessionId + "_" + uid;
        writeCacheAsync(cacheKey, new GroupRoleBean(role));
    }

}
