package com.ixvirio.app.database.base;

import android.content.Context;

/**
 * Where a database lives: the context, the directory, the file name, and the hook told about
 * table creation and upgrade (may be null).
 */
public class DataBaseConfig {
    public final Context context;
    public final String path;
    public final String name;
    public final DatabaseHelperInterceptor interceptor;

    public DataBaseConfig(Context context, String path, String name, DatabaseHelperInterceptor interceptor) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.interceptor = interceptor;
    }
}
