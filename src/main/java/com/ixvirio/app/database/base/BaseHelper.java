/*
 * Gives per-type operators and the DAO session of one database, and closes it.
 */
package com.ixvirio.app.database.base;

import com.ixvirio.app.database.bean.DaoSession;

/**
 * One open database.
 */
public interface BaseHelper {

    <T> BaseOperator<T> getOperator(Class<T> clazz);

    DaoSession getDaoSession();

    void closeDatabase();
}
