package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.domain.repository.ForumRepository;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ForumRepository over the user database.
 */
@Singleton
public class ForumDataRepository implements ForumRepository {
    private final DatabaseFactory databaseFactory;

    @Inject
    public ForumDataRepository(DatabaseFactory databaseFactory) {
        this.databaseFactory = databaseFactory;
    }

    @Override
    public void clearLocalNotification() {
        databaseFactory.getUserDaoSession().getForumDBNotificationEntityDao().deleteAll();
    }
}
