/*
 * Stores and reads the collected faces in the logged-in user's greenDAO database. Each call
 * fetches the DAO through DatabaseFactory, so it uses the session of whoever is logged in at that
 * moment.
 */
package com.ixvirio.app.data.database.face.impl;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.database.bean.FaceCollectionDBEntity;
import com.ixvirio.app.database.bean.FaceCollectionDBEntityDao;

import java.util.List;

import javax.inject.Inject;

/**
 * FaceCollectionDatabase in the user's greenDAO database.
 */
public class FaceCollectionDatabaseImpl implements FaceCollectionDatabase {
    private final DatabaseFactory databaseFactory;

    @Inject
    public FaceCollectionDatabaseImpl(DatabaseFactory databaseFactory) {
        this.databaseFactory = databaseFactory;
    }

    private FaceCollectionDBEntityDao dao() {
        return databaseFactory.getUserDaoSession().getFaceCollectionDBEntityDao();
    }

    @Override
    public List<FaceCollectionDBEntity> getFaceCollections() {
        // Sorts by sort ascending; faces with equal sort come newest first by creation time.
        return dao().queryBuilder()
                .orderAsc(FaceCollectionDBEntityDao.Properties.Sort)
                .orderDesc(FaceCollectionDBEntityDao.Properties.CreatedTs)
                .list();
    }

    @Override
    public void saveFaceCollection(FaceCollectionDBEntity face) {
        // A face with the same key replaces the stored one instead of adding a duplicate.
        dao().insertOrReplace(face);
    }

    @Override
    public void replaceFaceCollections(List<FaceCollectionDBEntity> faces) {
        // Delete and insert run in one transaction, so a failure leaves the old faces in place. An
        // empty list leaves the table empty.
        databaseFactory.getUserDaoSession().runInTx(() -> {
            dao().deleteAll();
            dao().insertOrReplaceInTx(faces);
        });
    }
}
