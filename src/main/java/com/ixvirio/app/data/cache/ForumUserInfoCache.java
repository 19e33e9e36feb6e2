/*
 * Keeps forum user profiles by uid in two layers: a memory map, and a table in the logged-in
 * user's greenDAO database. Reads check memory first, then load from the database and keep the
 * result in memory. Writes go to both layers. The database is reached through DatabaseFactory on
 * each call, so it follows whichever user is logged in.
 */
package com.ixvirio.app.data.cache;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.bean.ForumDBAuthorEntity;
import com.ixvirio.app.database.bean.ForumDBAuthorEntityDao;
import com.ixvirio.app.domain.model.forum.ForumUserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Forum users already fetched, in memory and in the user database (table of
 * {@link ForumDBAuthorEntity}), so that lists of posts need not fetch each author again.
 */
@Singleton
public class ForumUserInfoCache {
    private final DatabaseFactory databaseFactory;
    /**
     * Concurrent so lookups and writes from several threads do not corrupt the map; keyed by uid.
     */
    private final Map<Integer, ForumUserInfo> memory = new ConcurrentHashMap<>();

    @Inject
    public ForumUserInfoCache(DatabaseFactory databaseFactory) {
        this.databaseFactory = databaseFactory;
    }

    /**
     * The cached user, or null.
     */
    public ForumUserInfo get(int uid) {
        ForumUserInfo info = memory.get(uid);
        if (info == null) {
            // The table key is the uid widened to long; a miss in both layers returns null.
            ForumDBAuthorEntity entity = dao().load((long) uid);
            if (entity != null) {
                info = toInfo(entity);
                memory.put(uid, info);
            }
        }
        return info;
    }

    public boolean isCached(int uid) {
        // This may read the database and fill memory as a side effect.
        return get(uid) != null;
    }

    public void put(ForumUserInfo info) {
        memory.put(info.getUid(), info);
        // Overwrites any row with the same uid and stamps it with the time of this call.
        dao().insertOrReplace(new ForumDBAuthorEntity((long) info.getUid(), info.getNickname(), info.getAvatar(),
                info.getGender(), info.getLoverId(), info.getLevel(), System.currentTimeMillis()));
    }

    public void evictAll() {
        memory.clear();
        // Clears only the current user's database table, along with the whole memory map.
        dao().deleteAll();
    }

    private ForumDBAuthorEntityDao dao() {
        return databaseFactory.getUserDaoSession().getForumDBAuthorEntityDao();
    }

    private static ForumUserInfo toInfo(ForumDBAuthorEntity entity) {
        ForumUserInfo info = new ForumUserInfo();
        // Keys are stored as a long made from an int uid, so narrowing back gives the same uid.
        info.setUid(entity.getId().intValue());
        info.setNickname(entity.getNickname());
        info.setAvatar(entity.getAvatar());
        info.setGender(entity.getGender());
        info.setLoverId(entity.getLoverId());
        info.setLevel(entity.getLevel());
        return info;
    }
}
