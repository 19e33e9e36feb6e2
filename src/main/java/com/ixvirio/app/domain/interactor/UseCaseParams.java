/*
 * Keeps a run's named arguments in a HashMap. Setters store a value under a key and return this
 * for chaining, and the typed getters check the stored value's type before casting. A later set
 * with the same key replaces the earlier value, whatever its type.
 */
package com.ixvirio.app.domain.interactor;

import java.util.HashMap;
import java.util.Map;

/**
 * Named arguments of one use case run. A getter returns its default when the key was never set
 * or holds another type.
 */
public class UseCaseParams {
    private final Map<String, Object> values = new HashMap<>();

    public UseCaseParams setString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public UseCaseParams setInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public UseCaseParams setLong(String key, long value) {
        values.put(key, value);
        return this;
    }

    public UseCaseParams setBoolean(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public UseCaseParams setObject(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    /**
     * Only an Integer matches, so a value stored with setLong gives the default: setLong("id", 5L)
     * followed by getInt("id", 0) returns 0.
     */
    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        // Integers are widened, so setInt("page", 3) followed by getLong("page", 0) returns 3L.
        if (value instanceof Long || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    /**
     * True even when the stored value is null, in which case the getters still return their
     * default.
     */
    public boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public String toString() {
        return "UseCaseParams" + values;
    }
}
