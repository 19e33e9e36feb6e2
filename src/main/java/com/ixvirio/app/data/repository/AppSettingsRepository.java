/*
 * Wraps one private SharedPreferences file named "app_settings" with typed getters and setters,
 * shared by the whole app and not tied to a user. Dagger's @Singleton keeps one instance per
 * component.
 */
package com.ixvirio.app.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Settings of the app on this device, whoever is logged in (SharedPreferences "app_settings").
 */
@Singleton
public class AppSettingsRepository {
    static final String PREFERENCES_NAME = "app_settings";

    private final SharedPreferences preferences;

    @Inject
    public AppSettingsRepository(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the default when the key is absent; SharedPreferences throws ClassCastException if
     * the key holds another type.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply() updates memory at once, so the next read sees the value, and writes to disk in the
     * background without reporting failure.
     */
    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a missing key does nothing; later reads return the caller's default.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
