/*
 * A plain bean with one field per column and a getter and setter for each; fields are boxed, so
 * any of them may be null.
 */
package app.net;

/**
 * One row of CACHE_TABLE: a JSON value stored per user under a key.
 */
public class CacheEntry {
    private Long id;
    private Long uid;
    private String cacheKey;
    private String cacheValue;

    public CacheEntry() {
    }

    /**
     * Sets all four columns at once; the no-argument constructor leaves every field null.
     */
    public CacheEntry(Long id, Long uid, String cacheKey, String cacheValue) {
        this.id = id;
        this.uid = uid;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }
}
