package com.ixvirio.app.utils.cachestore;

import android.content.Context;

import java.io.File;

/**
 * The app's caches of small values: one common store, and for the logged-in user a plain and a
 * secure (encrypted) store, each in its own database file given by the
 * {@link DatabaseFileProvider}. The user stores follow the user the {@link ConfigProvider} names.
 */
public final class CacheManager {
    private static final String SECURE_SUFFIX = "-secure";

    private static Context context;
    private static ConfigProvider configProvider;
    private static DatabaseFileProvider fileProvider;
    private static CacheStore commonStore;
    private static CacheStore userStore;
    private static CacheStore userSecurityStore;
    private static int storeUid;

    /**
     * The current time and user.
     */
    public interface ConfigProvider {
        long getCurrentTime();

        int getCurrentUserId();
    }

    /**
     * Where the database files are.
     */
    public interface DatabaseFileProvider {
        File getCommonDatabaseFile(Context context);

        File getUserDatabaseFile(Context context, int uid);
    }

    private CacheManager() {
    }

    public static synchronized void init(Context appContext, ConfigProvider config, DatabaseFileProvider files) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
        configProvider = config;
        fileProvider = files;
    }

    public static synchronized CacheStore getCommonCacheStore() {
        checkInit();
        if (commonStore == null) {
            commonStore = new CacheStore(fileProvider.getCommonDatabaseFile(context), false, configProvider);
        }
        return commonStore;
    }

    public static synchronized CacheStore getUserCacheStore() {
        switchUser();
        if (userStore == null) {
            userStore = new CacheStore(fileProvider.getUserDatabaseFile(context, storeUid), false, configProvider);
        }
        return userStore;
    }

    public static synchronized CacheStore getUserSecurityCacheStore() {
        switchUser();
        if (userSecurityStore == null) {
            File file = fileProvider.getUserDatabaseFile(context, storeUid);
            userSecurityStore = new CacheStore(new File(file.getParentFile(), file.getName() + SECURE_SUFFIX),
                    true, configProvider);
        }
        return userSecurityStore;
    }

    /**
     * Closes the stores of the previous user when another user is logged in.
     */
    private static void switchUser() {
        checkInit();
        int uid = configProvider.getCurrentUserId();
        if (uid != storeUid) {
            if (userStore != null) {
                userStore.close();
                userStore = null;
            }
            if (userSecurityStore != null) {
                userSecurityStore.close();
                userSecurityStore = null;
            }
            storeUid = uid;
        }
    }

    private static void checkInit() {
        if (configProvider == null) {
            throw new IllegalStateException("CacheManager.init has not been called");
        }
    }
}
