/*
 * Implements BaseOperator by forwarding each call to the greenDAO DaoSession given at
 * construction, which picks the DAO by entity class. Calls that take an entity object rely on the
 * session finding the DAO for that object's class. The batch insert and count calls fetch the DAO
 * by the class passed in.
 */
package com.ixvirio.app.database.impl.greendao;

import com.ixvirio.app.database.base.BaseOperator;
import com.ixvirio.app.database.bean.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * BaseOperator over a greenDAO session: each call goes to the DAO registered for the entity.
 */
public class GreenDaoOperator<T> implements BaseOperator<T> {
    /**
     * The one session every call uses; this class keeps no other state.
     */
    private final DaoSession daoSession;

    public GreenDaoOperator(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Override
    public long insert(T entity) {
        return daoSession.insert(entity);
    }

    @Override
    public long insertOrReplace(T entity) {
        return daoSession.insertOrReplace(entity);
    }

    /**
     * getDao returns a DAO with unknown type arguments, so it is cast, unchecked, to
     * AbstractDao<T, ?> to accept the List<T>. The whole list is then written in one transaction.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void insertOrReplaceInTx(Class<T> entityClass, List<T> entities) {
        ((AbstractDao<T, ?>) daoSession.getDao(entityClass)).insertOrReplaceInTx(entities);
    }

    @Override
    public void update(T entity) {
        daoSession.update(entity);
    }

    @Override
    public void delete(T entity) {
        daoSession.delete(entity);
    }

    @Override
    public void deleteAll(Class<T> entityClass) {
        daoSession.deleteAll(entityClass);
    }

    @Override
    public <K> T load(Class<T> entityClass, K key) {
        return daoSession.load(entityClass, key);
    }

    @Override
    public List<T> loadAll(Class<T> entityClass) {
        return daoSession.loadAll(entityClass);
    }

    @Override
    public List<T> queryRaw(Class<T> entityClass, String where, String... selectArgs) {
        return daoSession.queryRaw(entityClass, where, selectArgs);
    }

    @Override
    public long count(Class<T> entityClass) {
        // Asks the entity's DAO for the number of rows in its table.
        return daoSession.getDao(entityClass).count();
    }
}
