/*
 * Forwards every call to a greenDAO DaoSession installed through setDaoSession, so callers can
 * hold one proxy while the session behind it is supplied or replaced later. It exposes typed
 * getters for eleven of the session's DAOs, plus the session's generic entity operations,
 * transactions and async/Rx entry points. Until setDaoSession has been given a non-null session,
 * each other method throws NullPointerException, because each one dereferences the field directly.
 */
package com.ixvirio.app.database;

import com.ixvirio.app.database.bean.DaoSession;
import com.ixvirio.app.database.bean.FaceCollectionDBEntityDao;
import com.ixvirio.app.database.bean.ForumDBAuthorEntityDao;
import com.ixvirio.app.database.bean.ForumDBNotificationEntityDao;
import com.ixvirio.app.database.bean.InnerDBNotificationEntityDao;
import com.ixvirio.app.database.bean.LoveTrackDBEntityDao;
import com.ixvirio.app.database.bean.MarkDBEntityDao;
import com.ixvirio.app.database.bean.ModuleEntityDao;
import com.ixvirio.app.database.bean.OperationDBEntityDao;
import com.ixvirio.app.database.bean.ReplyDBEntityDao;
import com.ixvirio.app.database.bean.StatDBEntityDao;
import com.ixvirio.app.database.bean.StickerDBEntityDao;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.annotation.apihint.Experimental;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.rx.RxTransaction;

public class DaoSessionProxy {
    /**
     * The only state: null until setDaoSession runs, and read without synchronization by every
     * forwarding method.
     */
    private DaoSession daoSession;

    /**
     * Replacing the session leaves DAO objects already handed out bound to the session that
     * created them.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Empties the identity scopes of the session's DAOs, so entities loaded afterwards are new
     * objects rather than cached instances.
     */
    public void clear() {
        daoSession.clear();
    }

    /**
     * Eleven typed getters follow. A session DAO with no getter here, such as the one for
     * AlbumData, can be reached through getDao with its entity class.
     */
    public FaceCollectionDBEntityDao getFaceCollectionDBEntityDao() {
        return daoSession.getFaceCollectionDBEntityDao();
    }

    public ForumDBAuthorEntityDao getForumDBAuthorEntityDao() {
        return daoSession.getForumDBAuthorEntityDao();
    }

    public StickerDBEntityDao getStickerDBEntityDao() {
        return daoSession.getStickerDBEntityDao();
    }

    public ModuleEntityDao getModuleEntityDao() {
        return daoSession.getModuleEntityDao();
    }

    public InnerDBNotificationEntityDao getInnerDBNotificationEntityDao() {
        return daoSession.getInnerDBNotificationEntityDao();
    }

    public MarkDBEntityDao getMarkDBEntityDao() {
        return daoSession.getMarkDBEntityDao();
    }

    public StatDBEntityDao getStatDBEntityDao() {
        return daoSession.getStatDBEntityDao();
    }

    public ReplyDBEntityDao getReplyDBEntityDao() {
        return daoSession.getReplyDBEntityDao();
    }

    public LoveTrackDBEntityDao getLoveTrackDBEntityDao() {
        return daoSession.getLoveTrackDBEntityDao();
    }

    public ForumDBNotificationEntityDao getForumDBNotificationEntityDao() {
        return daoSession.getForumDBNotificationEntityDao();
    }

    public OperationDBEntityDao getOperationDBEntityDao() {
        return daoSession.getOperationDBEntityDao();
    }

    /**
     * These generic methods dispatch on the entity's class to the DAO the session registered for
     * it. An object of an unregistered class fails inside the session, not here.
     */
    public <T> long insert(T entity) {
        return daoSession.insert(entity);
    }

    /**
     * Returns the row id. An existing row with the same key is overwritten instead of causing a
     * constraint failure.
     */
    public <T> long insertOrReplace(T entity) {
        return daoSession.insertOrReplace(entity);
    }

    public <T> void refresh(T entity) {
        daoSession.refresh(entity);
    }

    public <T> void update(T entity) {
        daoSession.update(entity);
    }

    public <T> void delete(T entity) {
        daoSession.delete(entity);
    }

    public <T> void deleteAll(Class<T> entity) {
        daoSession.deleteAll(entity);
    }

    public <T, K> T load(Class<T> entity, K key) {
        return daoSession.load(entity, key);
    }

    public <T, K> List<T> loadAll(Class<T> entity) {
        return daoSession.loadAll(entity);
    }

    public <T, K> List<T> queryRaw(Class<T> entity, String where, String... selectArgs) {
        return daoSession.queryRaw(entity, where, selectArgs);
    }

    public <T> QueryBuilder<T> queryBuilder(Class<T> entity) {
        return daoSession.queryBuilder(entity);
    }

    public AbstractDao<?, ?> getDao(Class<?> entityClass) {
        return daoSession.getDao(entityClass);
    }

    /**
     * Runs the work in one database transaction. callInTx also returns the callable's result and
     * lets its exception propagate, while callInTxNoException declares no checked exception.
     */
    public void runInTx(Runnable runnable) {
        daoSession.runInTx(runnable);
    }

    public <V> V callInTx(Callable<V> callable) throws Exception {
        return daoSession.callInTx(callable);
    }

    public <V> V callInTxNoException(Callable<V> callable) {
        return daoSession.callInTxNoException(callable);
    }

    public Database getDatabase() {
        return daoSession.getDatabase();
    }

    public Collection<AbstractDao<?, ?>> getAllDaos() {
        return daoSession.getAllDaos();
    }

    /**
     * Each call starts a new AsyncSession whose queued operations run off the caller's thread.
     */
    public AsyncSession startAsyncSession() {
        return daoSession.startAsyncSession();
    }

    @Experimental
    public RxTransaction rxTxPlain() {
        return daoSession.rxTxPlain();
    }

    @Experimental()
    public RxTransaction rxTx() {
        return daoSession.rxTx();
    }
}
