/*
 * Redirects Android's database file lookups to a given directory. getDatabasePath builds the file
 * under that directory, creating the directory first if needed, and both openOrCreateDatabase
 * overloads open the file from there.
 */
package com.ixvirio.app.database.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context that opens databases inside a chosen directory (one directory per user) instead of the
 * app's default database directory.
 */
public class DatabaseContext extends ContextWrapper {
    private final String path;

    public DatabaseContext(Context base, String path) {
        super(base);
        this.path = path;
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories, so a nested per-user path works on
            // first use.
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flags are not forwarded, so only the resolved path and the cursor factory
        // decide how the file is opened.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
