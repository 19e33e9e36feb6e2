package com.ixvirio.app.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.account.AccountManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The last couple information of the home page (the JSON the server answered), kept per user so
 * the home page can show it before the next answer arrives.
 */
@Singleton
public class HomeMainCoupleInfoCache {
    private static final String PREFERENCES_NAME = "home_main_couple_info";

    private final SharedPreferences preferences;

    @Inject
    public HomeMainCoupleInfoCache(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The cached JSON of the logged-in user, or null.
     */
    public String get() {
        return preferences.getString(key(), null);
    }

    public boolean isCached() {
        return get() != null;
    }

    public void put(String coupleInfoJson) {
        preferences.edit().putString(key(), coupleInfoJson).apply();
    }

    public void evictAll() {
        preferences.edit().clear().apply();
    }

    private static String key() {
        return String.valueOf(AccountManager.getAccount().getUid());
    }
}
