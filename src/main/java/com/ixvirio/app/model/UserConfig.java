/*
 * Each call looks up the SharedPreferences file named after the current account's uid, then reads
 * or writes one key. Setters use apply(), which updates the in-memory values at once and writes to
 * disk later. Because the file is resolved on every call, switching accounts moves later reads and
 * writes to the new user's file without any reset.
 */
package com.ixvirio.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.utils.crypto.CryptoUtils;

/**
 * Static access to the logged-in user's settings (the same file as {@link UserConfigRepository}).
 */
public final class UserConfig {

    private UserConfig() {
    }

    /**
     * Needs a current account, since its uid chooses the file through
     * UserConfigRepository.preferencesName.
     */
    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(
                UserConfigRepository.preferencesName(AccountManager.getAccount().getUid()), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply() returns before the disk write, so a read right after sees the new value, but a
        // crash in between can lose it.
        preferences().edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the value encrypted (the lock screen password).
     */
    public static void setStringWithEncypt(String key, String value) {
        // The stored text is the output of CryptoUtils.encryptToLocal, so read it back only
        // through getStringWithDecypt, not getString.
        preferences().edit().putString(key, CryptoUtils.encryptToLocal(value)).apply();
    }

    /**
     * Null when nothing is stored under key or it cannot be decrypted.
     */
    public static String getStringWithDecypt(String key) {
        return CryptoUtils.decryptFromLocal(preferences().getString(key, null));
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
