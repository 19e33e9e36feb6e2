package com.ixvirio.app.database.base;

import java.util.List;

/**
 * Reads and writes the entities of one type.
 */
public interface BaseOperator<T> {

    long insert(T entity);

    long insertOrReplace(T entity);

    void insertOrReplaceInTx(Class<T> entityClass, List<T> entities);

    void update(T entity);

    void delete(T entity);

    void deleteAll(Class<T> entityClass);

    <K> T load(Class<T> entityClass, K key);

    List<T> loadAll(Class<T> entityClass);

    /**
     * @param where      the SQL after "WHERE" with ? placeholders
     * @param selectArgs the values of the placeholders, in order
     */
    List<T> queryRaw(Class<T> entityClass, String where, String... selectArgs);

    long count(Class<T> entityClass);
}
