/*
 * Builds a UserRecordDao for this session on its own copy of the master's DaoConfig and registers
 * it for UserRecord. clear() empties that copy's entity cache.
 */
package com.zaldadex.database.local;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO of each entity for one session; its identity scope caches loaded entities.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userRecordDaoConfig;

    private final UserRecordDao userRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy keeps this session's identity scope apart from any other session built from the
        // same map.
        userRecordDaoConfig = daoConfigMap.get(UserRecordDao.class).clone();
        userRecordDaoConfig.initIdentityScope(type);

        userRecordDao = new UserRecordDao(userRecordDaoConfig, this);

        registerDao(UserRecord.class, userRecordDao);
    }

    /**
     * Only the cached objects are dropped; stored rows are left as they are.
     */
    public void clear() {
        userRecordDaoConfig.clearIdentityScope();
    }

    public UserRecordDao getUserRecordDao() {
        return userRecordDao;
    }

}
