/*
 * Opens a greenDAO database described by a DataBaseConfig and gives callers one DaoSession over it
 * through the BaseHelper interface. The constructor runs init, which builds an open helper, gets
 * the writable database, wraps it in a DaoMaster and starts the session. getOperator,
 * getDaoSession and closeDatabase all work on that one session. Table creation and version
 * upgrades run inside the inner open helper while the writable database is being opened.
 */
package com.ixvirio.app.database.impl.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.database.base.BaseHelper;
import com.ixvirio.app.database.base.BaseOperator;
import com.ixvirio.app.database.base.DataBaseConfig;
import com.ixvirio.app.database.base.DatabaseContext;
import com.ixvirio.app.database.base.DatabaseHelperInterceptor;
import com.ixvirio.app.database.bean.AlbumDataDao;
import com.ixvirio.app.database.bean.DaoMaster;
import com.ixvirio.app.database.bean.DaoSession;
import com.ixvirio.app.database.bean.DynamicMessageDBEntityDao;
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
import com.ixvirio.app.database.bean.TestDBEntityDao;

import java.io.IOException;

import org.greenrobot.greendao.database.Database;

public class GreenDaoHelper implements BaseHelper {

    /**
     * Both fields are set once in init; the session comes from this master and is shared by every
     * operator this helper hands out.
     */
    private DaoMaster mDaoMaster;
    private DaoSession daoSession;

    public GreenDaoHelper(@NonNull DataBaseConfig config) {
        init(config);
    }


    private void init(DataBaseConfig config) {
        DatabaseContext context = new DatabaseContext(config.context, config.path);
        // The helper is given the DatabaseContext built from config.context and config.path rather
        // than config.context itself, along with the config's database name and interceptor.
        UpgradeDevOpenHelper helper = new UpgradeDevOpenHelper(context, config.name, null, mDaoMaster, config.interceptor);

        // getWritableDatabase creates or opens the file, so onCreate or onUpgrade below runs here,
        // before the session exists; an error while opening propagates out of the constructor.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = mDaoMaster.newSession();
    }


    @Override
    public <T> BaseOperator<T> getOperator(Class<T> clazz) {
        // Each call builds a new GreenDaoOperator over the same shared session, so all operators
        // work through one session and one connection.
        return new GreenDaoOperator<>(daoSession);
    }

    @Override
    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void closeDatabase() {
        // Closing the Database behind the session ends use of this helper; daoSession is null only
        // if init did not finish.
        if (daoSession != null)
            daoSession.getDatabase().close();
    }

    public static void encrypt(Context context, String from, String to) throws IOException {
    }

    /**
     * A non-static inner open helper that hooks greenDAO's create and upgrade callbacks to log
     * schema versions and hand upgrades to MigrationHelper1.
     */
    private class UpgradeDevOpenHelper extends DaoMaster.OpenHelper {

        private final DaoMaster master;
        private final DatabaseHelperInterceptor mInterceptor;
        private final String mDBName;

        public UpgradeDevOpenHelper(Context context, String name,
                                    SQLiteDatabase.CursorFactory factory,
                                    DaoMaster master, DatabaseHelperInterceptor interceptor) {
            super(context, name, factory);
            this.master = master;
            this.mInterceptor = interceptor;
            this.mDBName = name;
        }


        @Override
        public void onCreate(Database db) {
            LogUtil.e("greenDAO Creating tables for schema version {}", DaoMaster.SCHEMA_VERSION);

            super.onCreate(db);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            LogUtil.e("greenDAO upgrade db version {} -> {}", oldVersion, newVersion);
            // Only a move to a higher schema version migrates; an equal or lower newVersion leaves
            // the tables as they are.
            if (newVersion > oldVersion) {
                // The listener lets MigrationHelper1 drop and recreate all greenDAO tables through
                // DaoMaster; the fourteen DAO classes passed after it are the entity tables handed
                // to the migration.
                MigrationHelper1.migrate(database, new MigrationHelper1.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, AlbumDataDao.class, DynamicMessageDBEntityDao.class, FaceCollectionDBEntityDao.class, ForumDBAuthorEntityDao.class,
                        ForumDBNotificationEntityDao.class, StickerDBEntityDao.class, InnerDBNotificationEntityDao.class,
                        LoveTrackDBEntityDao.class, MarkDBEntityDao.class, ModuleEntityDao.class, TestDBEntityDao.class, OperationDBEntityDao.class, ReplyDBEntityDao.class, StatDBEntityDao.class);
            }
        }
    }

}
