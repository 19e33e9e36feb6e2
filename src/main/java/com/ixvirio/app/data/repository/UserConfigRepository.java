/*
 * Reads and writes single typed values in the current account's private SharedPreferences file,
 * looking that file up anew on every access.
 */
package com.ixvirio.app.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.account.AccountManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Settings of the logged-in user (one SharedPreferences file per uid, see
 * {@link #preferencesName(int)}). The plain setters write at once; the asyn ones in the
 * background.
 */
@Singleton
public class UserConfigRepository {
    private final Context context;

    @Inject
    public UserConfigRepository(Context context) {
        // Keeps the application context when there is one, so the singleton holds no shorter-lived
        // context. If getApplicationContext() returns null, the given context is kept instead.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The file name of a user's settings, shared with {@link com.ixvirio.app.model.UserConfig}.
     */
    public static String preferencesName(int uid) {
        // For uid 42 the name is user_config_42. Changing this format would separate existing
        // settings files from the code that reads them.
        return "user_config_" + uid;
    }

    private SharedPreferences preferences() {
        // Calls AccountManager.getAccount() on every access rather than caching the uid. Each read
        // or write therefore goes to the file of whichever account that call returns at that
        // moment.
        return context.getSharedPreferences(preferencesName(AccountManager.getAccount().getUid()), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void setString(String key, String value) {
        // commit() writes the file before returning, so the value is on disk when the setter
        // returns.
        preferences().edit().putString(key, value).commit();
    }

    public void setInt(String key, int value) {
        preferences().edit().putInt(key, value).commit();
    }

    public void setLong(String key, long value) {
        preferences().edit().putLong(key, value).commit();
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public void asynSetInt(String key, int value) {
        // apply() updates the in-memory values at once, so a following get sees the new value, and
        // it writes the file later.
        preferences().edit().putInt(key, value).apply();
    }

    public void asynSetBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
