/*
 * Keeps key-value texts in one SQLite file and opens it lazily. Every read and write goes through
 * db(), which opens the file and creates the table on first use, and reopens it after close().
 * save stores the text (encrypted first when secure) together with the ConfigProvider's current
 * time. getCache reads the row back and decrypts it. The typed getters all parse the text from
 * getString and fall back to their default value.
 */
package com.ixvirio.app.utils.cachestore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.utils.crypto.CryptoUtils;

import java.io.File;

/**
 * Key-value texts kept in one SQLite file (table "cache"). A secure store keeps its texts
 * encrypted with {@link CryptoUtils}.
 */
public class CacheStore {
    private static final String TABLE = "cache";

    private final File file;
    private final boolean secure;
    private final CacheManager.ConfigProvider configProvider;
    /**
     * Null until the first db() call, and again after close().
     */
    private SQLiteDatabase database;

    CacheStore(File file, boolean secure, CacheManager.ConfigProvider configProvider) {
        this.file = file;
        this.secure = secure;
        this.configProvider = configProvider;
    }

    File getFile() {
        return file;
    }

    private synchronized SQLiteDatabase db() {
        // Also checks isOpen, so a handle that has been closed is replaced with a fresh one
        // instead of being used.
        if (database == null || !database.isOpen()) {
            File dir = file.getParentFile();
            // The parent directory is created first because openOrCreateDatabase cannot create a
            // file in a directory that does not exist.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Runs on every open; IF NOT EXISTS keeps the rows already in the file.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (cache_key TEXT PRIMARY KEY, content TEXT, saved_time INTEGER NOT NULL)");
        }
        return database;
    }

    public synchronized void save(String key, String content) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        // A null content stays null here too, since encryptToLocal returns null for null.
        values.put("content", secure ? CryptoUtils.encryptToLocal(content) : content);
        values.put("saved_time", configProvider.getCurrentTime());
        // CONFLICT_REPLACE on the primary key means saving a key twice keeps only the last text
        // and time.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void save(String key, long value) {
        save(key, String.valueOf(value));
    }

    public void save(String key, int value) {
        save(key, String.valueOf(value));
    }

    public void save(String key, boolean value) {
        save(key, String.valueOf(value));
    }

    /**
     * The cached value of key, or null.
     */
    public synchronized Cache getCache(String key) {
        try (Cursor cursor = db().query(TABLE, new String[]{"content", "saved_time"}, "cache_key = ?",
                new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String content = cursor.getString(0);
            // In a secure store, text that cannot be decrypted comes back as null content, so
            // getString then returns its default.
            return new Cache(key, secure ? CryptoUtils.decryptFromLocal(content) : content, cursor.getLong(1));
        }
    }

    public String getString(String key, String defaultValue) {
        Cache cache = getCache(key);
        return cache == null || cache.getContent() == null ? defaultValue : cache.getContent();
    }

    public long getLong(String key, long defaultValue) {
        try {
            String value = getString(key, null);
            // Non-numeric text, such as "true", ends in the catch and returns the default.
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            LogUtil.w("cache {} is no number", key);
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        // The cast keeps only the low 32 bits, so a stored 4294967297 reads as 1.
        return (int) getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // parseBoolean gives true only for "true" in any case; any other stored text, such as "1",
        // gives false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public synchronized void delete(String key) {
        db().delete(TABLE, "cache_key = ?", new String[]{key});
    }

    public synchronized void clear() {
        // Removes every row but keeps the table and the file.
        db().delete(TABLE, null, null);
    }

    /**
     * CacheManager calls this when the user changes; a later call on this store reopens the file
     * through db().
     */
    synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
