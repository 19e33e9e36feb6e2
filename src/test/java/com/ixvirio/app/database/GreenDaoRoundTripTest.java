/*
 * Exercises the generated greenDAO layer on Robolectric's SQLite, each test on its own named
 * database file. Rows are written, the session's identity cache is cleared so loads read the
 * database, and the values are read back. MigrationHelper1 must keep a listed table's rows while
 * both listed tables are dropped and recreated. GreenDaoHelper reopening a file marked one schema
 * version old must keep its love-track rows.
 */
package com.ixvirio.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvirio.app.database.base.DataBaseConfig;
import com.ixvirio.app.database.bean.DaoMaster;
import com.ixvirio.app.database.bean.DaoSession;
import com.ixvirio.app.database.bean.LoveTrackDBEntity;
import com.ixvirio.app.database.bean.StickerDBEntity;
import com.ixvirio.app.database.bean.StickerDBEntityDao;
import com.ixvirio.app.database.bean.TestDBEntity;
import com.ixvirio.app.database.impl.greendao.GreenDaoHelper;
import com.ixvirio.app.database.impl.greendao.MigrationHelper1;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoRoundTripTest {

    private DaoSession openSession(String name) {
        // DevOpenHelper creates all tables when the file is first opened.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    @Test
    public void stickerEntityRoundTripsThroughItsDao() {
        // Distinct file names keep the tests' databases apart.
        DaoSession session = openSession("roundtrip.db");
        StickerDBEntityDao dao = session.getStickerDBEntityDao();
        // Key 7L is the row loaded and deleted below; 24, 1700000000L and the local path are read
        // back through their getters.
        StickerDBEntity sticker = new StickerDBEntity(7L, "cats", "intro", "thumb", "cover", "coverBg", 24,
                "free", 6, 3, true, 2, false, true, 1700000000L, "http://127.0.0.1/cats.zip", "/data/cats");
        // insertOrReplace overwrites any existing row with key 7.
        dao.insertOrReplace(sticker);
        // Clearing the session empties its identity cache, so load() reads the row from the
        // database instead of returning the same object.
        session.clear();

        StickerDBEntity loaded = dao.load(7L);
        assertEquals("cats", loaded.getName());
        assertEquals(24, loaded.getCount());
        assertTrue(loaded.getPurchased());
        assertFalse(loaded.getIsNew());
        assertTrue(loaded.getIsDownload());
        assertEquals(1700000000L, loaded.getUpdateTs());
        assertEquals("/data/cats", loaded.getLocalPath());
        // A query on the name column finds exactly one row.
        assertEquals(1, dao.queryBuilder().where(StickerDBEntityDao.Properties.Name.eq("cats")).count());

        dao.deleteByKey(7L);
        // After deleteByKey, load returns null.
        assertNull(dao.load(7L));
    }

    @Test
    public void nullTextsAndGeneratedKeysSurvive() {
        DaoSession session = openSession("keys.db");
        // A null id lets the database assign the key; insert returns it and also sets it on the
        // entity.
        TestDBEntity entity = new TestDBEntity(null, "title", null);
        long id = session.getTestDBEntityDao().insert(entity);
        assertEquals(Long.valueOf(id), entity.getId());
        session.clear();
        TestDBEntity loaded = session.getTestDBEntityDao().load(id);
        assertEquals("title", loaded.getTitle());
        // A null text column comes back as null, not as an empty string.
        assertNull(loaded.getMes());
    }

    @Test
    public void migrationKeepsTheRowsOfEveryTable() {
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "migrate.db").getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        // The explicit id 5 is used to load the row after migration.
        session.getTestDBEntityDao().insert(new TestDBEntity(5L, "kept", "row"));

        // The listener drops and creates tables through DaoMaster; the two DAO classes name the
        // tables whose rows are carried over.
        MigrationHelper1.migrate(db, new MigrationHelper1.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database database, boolean ifNotExists) {
                DaoMaster.createAllTables(database, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database database, boolean ifExists) {
                DaoMaster.dropAllTables(database, ifExists);
            }
        }, com.ixvirio.app.database.bean.TestDBEntityDao.class, StickerDBEntityDao.class);

        // A new session over the same database holds no cached entities from before the migration.
        DaoSession after = new DaoMaster(db).newSession();
        assertEquals("kept", after.getTestDBEntityDao().load(5L).getTitle());
        // The sticker table had no rows and still has none after being recreated.
        assertEquals(0, after.getStickerDBEntityDao().count());
    }

    @Test
    public void upgradeKeepsTheLoveTrackRows() {
        // The file lives in the app's files directory; the last argument is null.
        DataBaseConfig config = new DataBaseConfig(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir().getPath(), "upgrade.db", null);
        GreenDaoHelper older = new GreenDaoHelper(config);
        older.getDaoSession().getLoveTrackDBEntityDao().insert(new LoveTrackDBEntity(3L, 1, 9, "{}", 1700000000L, false, 0));
        // Lowering user_version to SCHEMA_VERSION - 1 makes the next open treat the file as one
        // version old.
        older.getDaoSession().getDatabase().execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        // Closing lets the next helper reopen the file and run the version check again.
        older.closeDatabase();

        GreenDaoHelper upgraded = new GreenDaoHelper(config);
        // The one inserted row survives the upgrade.
        assertEquals(1, upgraded.getDaoSession().getLoveTrackDBEntityDao().count());
    }
}
