package com.ixvirio.app.data.database;

import android.content.Context;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.database.base.BaseHelper;
import com.ixvirio.app.database.base.BaseOperator;
import com.ixvirio.app.database.base.DataBaseConfig;
import com.ixvirio.app.database.bean.DaoSession;
import com.ixvirio.app.database.impl.greendao.GreenDaoHelper;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the databases of the app: each user has their own database file in their own directory
 * (see {@link #getUserDir(Context, int)}), opened on first use and closed at logout.
 */
@Singleton
public class DatabaseFactory {
    private static final String DATABASE_DIR = "database";
    private static final String USER_DATABASE_NAME = "ixvirio.db";

    private final Context context;
    private BaseHelper userHelper;
    private int userHelperUid;

    @Inject
    public DatabaseFactory(Context context) {
        this.context = context;
    }

    /**
     * Directory of the databases shared by all users.
     */
    public static File getSysDir(Context context) {
        File dir = new File(context.getFilesDir(), DATABASE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Directory of the databases of one user.
     */
    public static File getUserDir(Context context, int uid) {
        File dir = new File(getSysDir(context), String.valueOf(uid));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Opens (and creates if needed) the database of the logged-in user.
     */
    public void createUserDatabase() {
        getUserDaoSession();
    }

    /**
     * The session of the logged-in user's database; a new user (after a login) gets their own.
     */
    public synchronized DaoSession getUserDaoSession() {
        int uid = AccountManager.getAccount().getUid();
        if (userHelper == null || userHelperUid != uid) {
            closeUserHelper();
            LogUtil.d("open user database of {}", uid);
            userHelper = new GreenDaoHelper(new DataBaseConfig(context,
                    getUserDir(context, uid).getPath(), USER_DATABASE_NAME, null));
            userHelperUid = uid;
        }
        return userHelper.getDaoSession();
    }

    public <T> BaseOperator<T> getUserOperator(Class<T> clazz) {
        getUserDaoSession();
        synchronized (this) {
            return userHelper.getOperator(clazz);
        }
    }

    /**
     * Closes the user's database (logout); the next use opens the database of whoever is logged in.
     */
    public synchronized void resetUserDbStore() {
        closeUserHelper();
    }

    private void closeUserHelper() {
        if (userHelper != null) {
            userHelper.closeDatabase();
            userHelper = null;
        }
    }
}
