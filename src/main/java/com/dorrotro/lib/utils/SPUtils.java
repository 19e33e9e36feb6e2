/*
 * Caches one wrapper per SharedPreferences file name in INSTANCES and forwards typed reads and
 * writes to it. Each write opens a fresh Editor, makes one change and hands it to save, which
 * applies or commits it. Reads return a fixed default when the key is missing: "" for strings, -1
 * for numbers, false for booleans and an empty set for string sets.
 */
package com.dorrotro.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 封装，按文件名取实例。put/remove/clear 默认 apply，isCommit 为 true 时同步 commit。
 */
public final class SPUtils {

    /**
     * Guarded by its own monitor in getInstance. It is keyed by name only, so the cached instance
     * keeps the mode passed on the first call for that name.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName, int mode) {
        sp = Utils.getApp().getSharedPreferences(spName, mode);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static SPUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName, int mode) {
        // A null or empty name falls back to the same "spUtils" file that getInstance() uses, so
        // getInstance("") and getInstance() return one object.
        if (StringUtils.isEmpty(spName)) spName = "spUtils";
        synchronized (INSTANCES) {
            SPUtils instance = INSTANCES.get(spName);
            if (instance == null) {
                instance = new SPUtils(spName, mode);
                INSTANCES.put(spName, instance);
            }
            return instance;
        }
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        // Each put builds and saves its own Editor, so two puts are two separate writes rather
        // than one batch.
        save(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean isCommit) {
        save(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean isCommit) {
        save(sp.edit().putLong(key, value), isCommit);
    }

    public void put(String key, float value) {
        put(key, value, false);
    }

    public void put(String key, float value, boolean isCommit) {
        save(sp.edit().putFloat(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp.edit().putBoolean(key, value), isCommit);
    }

    public void put(String key, Set<String> values) {
        put(key, values, false);
    }

    public void put(String key, Set<String> values, boolean isCommit) {
        save(sp.edit().putStringSet(key, values), isCommit);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // The -1 default can't be told apart from a stored -1; use contains(key) or the
        // two-argument form when -1 is a valid value.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        // The default is the shared immutable empty set from Collections, so callers must copy it
        // before adding to it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        remove(key, false);
    }

    public void remove(String key, boolean isCommit) {
        save(sp.edit().remove(key), isCommit);
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean isCommit) {
        save(sp.edit().clear(), isCommit);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background. commit
     * blocks until the write finishes and returns success, but that result is dropped here, so a
     * failed write is not reported to the caller.
     */
    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
