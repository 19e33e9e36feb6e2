/*
 * Rebuilds the schema while keeping rows. migrate copies each listed table that exists into a
 * temporary table with the _TEMP suffix, then asks the listener to drop and create all tables. It
 * then copies back the columns found in both the old and new versions and drops the temporary
 * tables. The steps must run in that order, since restoring needs both the temporary copy and the
 * newly created table.
 */
package com.ixvirio.app.database.impl.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Upgrades the schema without losing rows: each table is copied to a temporary table, all tables
 * are dropped and created again, and the columns that still exist are copied back.
 */
public final class MigrationHelper1 {
    /**
     * Appended to a table name to form its temporary copy, for example STICKER_DBENTITY_TEMP.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Creates and drops all tables of the schema.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper1() {
    }

    /**
     * A DaoConfig is built from each DAO class to get its table name. A table that did not exist
     * before gets no temporary copy, so it is only created, empty.
     */
    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(database, daoClass));
        }
        for (DaoConfig config : configs) {
            saveToTempTable(database, config);
        }
        // Drops with IF EXISTS, so tables absent from the old schema cause no error. The create
        // step that follows omits IF NOT EXISTS and relies on this drop having removed the tables.
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        for (DaoConfig config : configs) {
            restoreFromTempTable(database, config);
        }
    }

    private static void saveToTempTable(Database db, DaoConfig config) {
        String table = config.tablename;
        if (!tableExists(db, table)) {
            return;
        }
        String temp = table + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        // A TEMPORARY table lives in the temp schema, so the listener's drop of the main tables
        // leaves it in place.
        db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
        LogUtil.d("migrate: {} saved to {}", table, temp);
    }

    private static void restoreFromTempTable(Database db, DaoConfig config) {
        String table = config.tablename;
        String temp = table + TEMP_SUFFIX;
        if (!tableExists(db, temp)) {
            return;
        }
        // Only columns present in both versions are copied. For example, old (_id, NAME, OLD) and
        // new (_id, NAME, NEW) copy _id and NAME, and NEW gets its default or NULL.
        List<String> oldColumns = getColumns(db, temp);
        List<String> kept = new ArrayList<>();
        for (String column : getColumns(db, table)) {
            if (oldColumns.contains(column)) {
                kept.add("\"" + column + "\"");
            }
        }
        if (!kept.isEmpty()) {
            String columns = TextUtils.join(",", kept);
            // REPLACE INTO overwrites any row that has the same primary key.
            db.execSQL("REPLACE INTO \"" + table + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
        LogUtil.d("migrate: {} restored ({} columns)", table, kept.size());
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            // Checks both the main and temp schemas, which gives two COUNT rows; any count above
            // zero means the table exists.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?"
                    + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE type = 'table' AND name = ?",
                    new String[]{table, table});
            while (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    return true;
                }
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String table) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still yields the column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
