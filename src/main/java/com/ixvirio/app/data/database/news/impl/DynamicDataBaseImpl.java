package com.ixvirio.app.data.database.news.impl;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.bean.DynamicMessageDBEntity;
import com.ixvirio.app.database.bean.DynamicMessageDBEntityDao;

import java.util.List;

import javax.inject.Inject;

/**
 * The news messages kept in the user's database.
 */
public class DynamicDataBaseImpl {

    private final DatabaseFactory mDatabaseFactory;

    @Inject
    public DynamicDataBaseImpl(DatabaseFactory databaseFactory) {
        this.mDatabaseFactory = databaseFactory;
    }

    private DynamicMessageDBEntityDao getDao() {
        return mDatabaseFactory.getUserDaoSession().getDynamicMessageDBEntityDao();
    }

    /**
     * Stores the message, replacing the one with the same reply id.
     */
    public void insertOrReplaceItem(DynamicMessageDBEntity entity) {
        getDao().insertOrReplace(entity);
    }

    /**
     * Every message, newest first.
     */
    public List<DynamicMessageDBEntity> queryDynamicMessageList() {
        return getDao().queryBuilder().orderDesc(DynamicMessageDBEntityDao.Properties.Created_ts).list();
    }
}
