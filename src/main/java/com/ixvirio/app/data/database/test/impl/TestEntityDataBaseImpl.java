/*
 * Writes and reads test entries through the user session's TestDBEntity DAO, which is looked up
 * anew on each call.
 */
package com.ixvirio.app.data.database.test.impl;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.bean.TestDBEntity;

import java.util.List;

import javax.inject.Inject;

/**
 * The test entries kept in the user's database.
 */
public class TestEntityDataBaseImpl {

    private final DatabaseFactory mDatabaseFactory;

    @Inject
    public TestEntityDataBaseImpl(DatabaseFactory databaseFactory) {
        this.mDatabaseFactory = databaseFactory;
    }

    /**
     * Replaces any stored row with the same key instead of adding a second one.
     */
    public void insertOrReplace(TestDBEntity entity) {
        mDatabaseFactory.getUserDaoSession().getTestDBEntityDao().insertOrReplace(entity);
    }

    public List<TestDBEntity> queryTestDBEntityList() {
        // Returns every row, with no ordering applied here.
        return mDatabaseFactory.getUserDaoSession().getTestDBEntityDao().loadAll();
    }
}
