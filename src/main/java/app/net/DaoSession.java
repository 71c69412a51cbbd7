/*
 * Builds the cache table's DAO from the master's registered config and registers it for the
 * CacheEntry entity, so the session's generic entity calls reach that DAO.
 */
package app.net;

import com.nortanex.db.table.CacheTableDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The greenDAO session of the app's database: its DAOs by entity class.
 */
public class DaoSession extends AbstractDaoSession {
    private final CacheTableDao cacheTableDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned, so this session's identity scope does not change the master's
        // config or the configs of other sessions.
        DaoConfig cacheTableDaoConfig = daoConfigMap.get(CacheTableDao.class).clone();
        cacheTableDaoConfig.initIdentityScope(type);
        cacheTableDao = new CacheTableDao(cacheTableDaoConfig, this);
        registerDao(CacheEntry.class, cacheTableDao);
    }

    public CacheTableDao getCacheTableDao() {
        return cacheTableDao;
    }
}
