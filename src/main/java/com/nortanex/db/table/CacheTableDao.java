/*
 * greenDAO access object mapping CacheEntry to the CACHE_TABLE table, which has four columns: _id
 * primary key, UID, CACHE_KEY and CACHE_VALUE. The static methods create or drop the table. The
 * bindValues overloads copy an entity into an insert or update statement, and readEntity and
 * readKey turn a cursor row back into one. All of them rely on the same column order, which the
 * Properties ordinals also follow.
 */
package com.nortanex.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.net.CacheEntry;
import app.net.DaoSession;

public class CacheTableDao extends AbstractDao<CacheEntry, Long> {

    public static final String TABLENAME = "CACHE_TABLE";

    public CacheTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER," + // 1: uid
                "\"CACHE_KEY\" TEXT," + // 2: cacheKey
                "\"CACHE_VALUE\" TEXT);"); // 3: cacheValue
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntry entity) {
        // Statement parameters are 1-based, so column offset 0 (_id) binds at index 1, up to
        // CACHE_VALUE at 4. Clearing first matters because a statement can be reused: a skipped
        // null field must read as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the parameter NULL, so SQLite assigns a rowid on insert, which
            // updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(3, cacheKey);
        }

        String cacheValue = entity.getCacheValue();
        if (cacheValue != null) {
            stmt.bindString(4, cacheValue);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntry entity) {
        // Mirrors the SQLiteStatement overload with the same parameter indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String cacheKey = entity.getCacheKey();
        if (cacheKey != null) {
            stmt.bindString(3, cacheKey);
        }

        String cacheValue = entity.getCacheValue();
        if (cacheValue != null) {
            stmt.bindString(4, cacheValue);
        }
    }

    @Override
    public Long getKey(CacheEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public CacheEntry readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its fixed position, so the entity can be read from a
        // cursor whose columns start after column 0. SQL NULL becomes Java null rather than 0 or
        // an empty string.
        CacheEntry entity = new CacheEntry( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cacheKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // cacheValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCacheKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCacheValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheEntry entity, long rowId) {
        // Stores the new rowid in the entity so later updates can find its row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public static class Properties {
        /**
         * The first Property argument is the column ordinal used as the cursor offset, and true
         * marks _id as the primary key.
         */
        public final static Property Id =
                new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid =
                new Property(1, Long.class, "uid", false, "UID");
        public final static Property CacheKey =
                new Property(2, String.class, "cacheKey", false, "CACHE_KEY");
        public final static Property CacheValue =
                new Property(3, String.class, "cacheValue", false, "CACHE_VALUE");
    }

}
